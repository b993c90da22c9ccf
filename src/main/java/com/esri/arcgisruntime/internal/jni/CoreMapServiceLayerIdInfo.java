/*
 * Wraps a native layer id record and adds visibility, scale range, parent id and sublayer id reads
 * to CoreIdInfo, each one calling native code with the inherited handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMapServiceLayerIdInfo extends CoreIdInfo {
  /**
   * Takes over the given native handle, and a 0 handle yields null. Any handle that is already set
   * after construction is released first through the inherited nativeDestroy.
   */
  public static CoreMapServiceLayerIdInfo wrap(long nativeHandle) {
    CoreMapServiceLayerIdInfo coreMapServiceLayerIdInfo = null;
    if (nativeHandle != 0) {
      coreMapServiceLayerIdInfo = new CoreMapServiceLayerIdInfo();
      if (coreMapServiceLayerIdInfo.handle != 0) {
        nativeDestroy(coreMapServiceLayerIdInfo.handle);
      }
      coreMapServiceLayerIdInfo.handle = nativeHandle;
    }
    return coreMapServiceLayerIdInfo;
  }

  private CoreMapServiceLayerIdInfo ( ) {
  }

  public boolean getDefaultVisibility() {
    return nativeGetDefaultVisibility( getHandle() );
  }

  public double getMaxScale() {
    return nativeGetMaxScale( getHandle() );
  }

  public double getMinScale() {
    return nativeGetMinScale( getHandle() );
  }

  public long getParentLayerId() {
    return nativeGetParentLayerId( getHandle() );
  }

  /**
   * Wraps the native sublayer id collection as a CoreArray.
   */
  public CoreArray getSublayers() {
    return CoreArray.fromHandle( nativeGetSublayerIds( getHandle() ) );
  }

  private static native boolean nativeGetDefaultVisibility (long handle );

  private static native double nativeGetMaxScale (long handle );

  private static native double nativeGetMinScale (long handle );

  private static native long nativeGetParentLayerId (long handle );

  private static native long nativeGetSublayerIds (long handle );
}
