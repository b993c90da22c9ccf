/*
 * Narrows CoreJob to a geodatabase sync job whose result is read as a CoreArray from a native
 * handle, with instances created by fromNativeHandle adopting a handle into the inherited handle
 * field.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSyncGeodatabaseJob extends CoreJob {
  public static CoreSyncGeodatabaseJob fromNativeHandle(long nativeHandle) {
    CoreSyncGeodatabaseJob result = null;
    if (nativeHandle != 0L) {
      result = new CoreSyncGeodatabaseJob();
      if (result.handle != 0L) {
        nativeDestroy(result.handle);
      }

      result.handle = nativeHandle;
    }

    return result;
  }

  private CoreSyncGeodatabaseJob() {
  }

  public CoreArray getResult() {
    long ret = nativeGetResult(getHandle());
    return CoreArray.fromHandle(ret);
  }

  private static native long nativeGetResult(long nativeHandle);

}
