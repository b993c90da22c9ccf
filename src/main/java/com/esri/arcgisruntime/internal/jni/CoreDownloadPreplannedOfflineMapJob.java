/*
 * Wraps a native preplanned offline map download job, whose handle is inherited through CoreJob,
 * and exposes read-only views of what the job was set up with and what it produced. Each getter
 * passes that handle to a static native call and wraps the returned handle or bytes in a Java
 * object. Instances come only from fromHandle, so a native handle is attached before any getter
 * can run.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreDownloadPreplannedOfflineMapJob extends CoreJob {

  /**
   * Adopts an existing native job handle. A zero handle yields null instead of an empty wrapper,
   * so callers must check for null.
   */
  public static CoreDownloadPreplannedOfflineMapJob fromHandle(long handle)
  {
    if (handle == 0)
    {
      return null;
    }

    CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMapJob = new CoreDownloadPreplannedOfflineMapJob();
    // If construction left a nonzero handle, that native object is destroyed before the given
    // handle replaces it, so it is not orphaned.
    if (downloadPreplannedOfflineMapJob.handle != 0) {
    	downloadPreplannedOfflineMapJob.nativeDestroy(downloadPreplannedOfflineMapJob.handle);
    }
    downloadPreplannedOfflineMapJob.handle = handle;
    return downloadPreplannedOfflineMapJob;
  }

  private CoreDownloadPreplannedOfflineMapJob() {
  }

  private static native byte[] nativeGetDownloadDirectoryPath(long handle);

  /**
   * The native side returns UTF-8 bytes. A null array passes through as a null path, not as an
   * empty string.
   */
  public String getDownloadDirectoryPath() {
    String value = null;
    byte[] tmp = nativeGetDownloadDirectoryPath(getHandle());
    if (tmp != null) {
      try {
        value = new String(tmp, "UTF-8");
      }
      catch (UnsupportedEncodingException e ) {
        // UTF-8 is a charset every Java platform must support, so this wrapping into a runtime
        // exception is not expected to run.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  private static native boolean nativeGetExcludeBasemap(long handle);

  public boolean getExcludeBasemap() {
    boolean value = nativeGetExcludeBasemap(getHandle());
    return value;
  }

  private static native long nativeGetOnlineMap(long handle);

  public CoreMap getOnlineMap() {
    CoreMap value = null;
    long tmp = nativeGetOnlineMap(getHandle());
    value = CoreMap.wrap(tmp);
    return value;
  }

  private static native long nativeGetParameters(long handle);

  public CoreDownloadPreplannedOfflineMapParameters getParameters() {
    CoreDownloadPreplannedOfflineMapParameters value = null;
    long tmp = nativeGetParameters(getHandle());
    value = CoreDownloadPreplannedOfflineMapParameters.fromHandle(tmp);
    return value;
  }

  private static native long nativeGetPreplannedMapArea(long handle);

  public CorePreplannedMapArea getPreplannedMapArea() {
    CorePreplannedMapArea value = null;
    long tmp = nativeGetPreplannedMapArea(getHandle());
    value = CorePreplannedMapArea.fromHandle(tmp);
    return value;
  }

  private static native long nativeGetResult(long handle);

  /**
   * Returns null when the native call gives a zero handle, because fromHandle maps zero to null.
   */
  public CoreDownloadPreplannedOfflineMapResult getResult() {
    CoreDownloadPreplannedOfflineMapResult value = null;
    long tmp = nativeGetResult(getHandle());
    value = CoreDownloadPreplannedOfflineMapResult.fromHandle(tmp);
    return value;
  }

  private static native long nativeGetTask(long handle);

  public CoreOfflineMapTask getTask() {
    CoreOfflineMapTask value = null;
    long tmp = nativeGetTask(getHandle());
    value = CoreOfflineMapTask.fromHandle(tmp);
    return value;
  }
}
