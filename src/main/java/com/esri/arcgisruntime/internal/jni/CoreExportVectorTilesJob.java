/*
 * Wraps a native export-vector-tiles job handle in a CoreJob subclass and reads its cache paths,
 * parameters and result through static native getters. Paths are decoded from UTF-8, and other
 * handles are wrapped by their fromHandle factories.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreExportVectorTilesJob extends com.esri.arcgisruntime.internal.jni.CoreJob {

  /**
   * Returns null for handle 0; otherwise it builds an empty wrapper, destroys any native object
   * that construction left in handle, then adopts the given handle.
   */
  public static CoreExportVectorTilesJob fromHandle(long handle) {

    CoreExportVectorTilesJob f;

    if (0 != handle) {
      f = new CoreExportVectorTilesJob();
      if (0 != f.handle) {
        nativeDestroy(f.handle);
      }
      f.handle = handle;
    } else {
      f = null;
    }

    return f;
  }

  /**
   * Private, so instances come only from fromHandle.
   */
  private CoreExportVectorTilesJob() {

  }

  public String getItemResourceCachePath() {
    // A null byte array yields null; other bytes are decoded as UTF-8, which every Java platform
    // supports.
    byte[] tempResult = nativeGetItemResourceCachePath(this.getHandle());
    String result = null;
    if (tempResult != null) {
      try {
        result = new String(tempResult, "UTF-8");
      } catch (UnsupportedEncodingException uee) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return result;
  }

  public CoreExportVectorTilesParameters getParameters() {
    return CoreExportVectorTilesParameters.fromHandle(nativeGetParameters(this.getHandle()));
  }

  public CoreExportVectorTilesResult getResult() {
    // The result handle is wrapped by CoreExportVectorTilesResult.fromHandle, so a 0 handle gives
    // null.
    return CoreExportVectorTilesResult.fromHandle(nativeGetResult(this.getHandle()));
  }

  public String getVectorTileCachePath() {
    byte[] tempResult = nativeGetVectorTileCachePath(this.getHandle());
    String result = null;
    if (tempResult != null) {
      try {
        result = new String(tempResult, "UTF-8");
      } catch (UnsupportedEncodingException uee) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return result;
  }

  private static native byte[] nativeGetItemResourceCachePath(long nativeHandle);

  private static native long nativeGetParameters(long nativeHandle);

  private static native long nativeGetResult(long nativeHandle);

  private static native byte[] nativeGetVectorTileCachePath(long nativeHandle);
}
