/*
 * Read-only wrapper over the native outcome of a preplanned offline map download: an error flag,
 * per-layer and per-table error dictionaries, the mobile map package and the offline map.
 * Instances come only from fromHandle, take ownership of the handle and destroy it once through
 * dispose when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDownloadPreplannedOfflineMapResult{

  /**
   * A zero handle returns null. The protected constructor allocates no native object, so the
   * destroy check below is skipped and the handle is adopted directly.
   */
  public static CoreDownloadPreplannedOfflineMapResult fromHandle(long handle)
  {
    if (handle == 0)
    {
      return null;
    }

    CoreDownloadPreplannedOfflineMapResult downloadPreplannedOfflineMapResult = new CoreDownloadPreplannedOfflineMapResult();
    if (downloadPreplannedOfflineMapResult.nativeHandle != 0) {
    	downloadPreplannedOfflineMapResult.nativeDestroy(downloadPreplannedOfflineMapResult.nativeHandle);
    }
    downloadPreplannedOfflineMapResult.nativeHandle = handle;
    return downloadPreplannedOfflineMapResult;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long nativeHandle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected static native void nativeDestroy(long handle);

  protected CoreDownloadPreplannedOfflineMapResult() {
  }

  public long getHandle() {
    return nativeHandle;
  }

  private static native boolean nativeGetHasErrors(long handle);

  public boolean getHasErrors() {
    boolean value = nativeGetHasErrors(getHandle());
    return value;
  }

  private static native long nativeGetLayerErrors(long handle);

  public CoreDictionary getLayerErrors() {
    CoreDictionary value = null;
    long tmp = nativeGetLayerErrors(getHandle());
    value = CoreDictionary.fromHandle(tmp);
    return value;
  }

  private static native long nativeGetMobileMapPackage(long handle);

  /**
   * Each object getter wraps the returned handle through the target type's factory, so every call
   * builds a new wrapper.
   */
  public CoreMobileMapPackage getMobileMapPackage() {
    CoreMobileMapPackage value = null;
    long tmp = nativeGetMobileMapPackage(getHandle());
    value = CoreMobileMapPackage.fromHandle(tmp);
    return value;
  }

  private static native long nativeGetOfflineMap(long handle);

  public CoreMap getOfflineMap() {
    CoreMap value = null;
    long tmp = nativeGetOfflineMap(getHandle());
    value = CoreMap.wrap(tmp);
    return value;
  }

  private static native long nativeGetTableErrors(long handle);

  public CoreDictionary getTableErrors() {
    CoreDictionary value = null;
    long tmp = nativeGetTableErrors(getHandle());
    value = CoreDictionary.fromHandle(tmp);
    return value;
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      // A failure while releasing is only printed, so this step never throws out of the finalizer.
      dispose();
    }
    catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreDownloadPreplannedOfflineMapResult.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }

  }

  private void dispose() {
    // The atomic flag makes the destroy run only once. The handle is then zeroed, so later getters
    // pass 0 to native code.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      nativeHandle = 0;
    }
  }
}
