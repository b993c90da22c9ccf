/*
 * Adopts a native result handle and exposes its parts: the layer and table error dictionaries, the
 * mobile map package, the offline map and a has-errors flag. Each accessor queries the native side
 * afresh and wraps the returned handle, so nothing is cached in Java. The result's own handle is
 * destroyed once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning the native result of an offline map job: the offline map, its package and per-layer and per-table errors.
 */
public class CoreGenerateOfflineMapResult {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreGenerateOfflineMapResult() {
  }

  /**
   * Zero gives null; otherwise the wrapper takes the handle and will destroy it on finalization.
   */
  public static CoreGenerateOfflineMapResult fromHandle(long nativeHandle) {
    CoreGenerateOfflineMapResult result = null;
    if (nativeHandle != 0) {
      result = new CoreGenerateOfflineMapResult();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public CoreDictionary getLayerErrors() {
    return CoreDictionary.fromHandle(nativeGetLayerErrors(getHandle()));
  }

  public CoreMobileMapPackage getMobileMapPackage() {
    return CoreMobileMapPackage.fromHandle(nativeGetMobileMapPackage(getHandle()));
  }

  public CoreMap getOfflineMap() {
    // Uses CoreMap.wrap instead of a fromHandle factory, unlike the other getters here.
    return CoreMap.wrap(nativeGetOfflineMap(getHandle()));
  }

  public CoreDictionary getTableErrors() {
    return CoreDictionary.fromHandle(nativeGetTableErrors(getHandle()));
  }

  /**
   * Reads a flag straight from the native result rather than inspecting the Java-side error
   * dictionaries.
   */
  public boolean hasErrors() {
    return nativeGetHasErrors(getHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGenerateOfflineMapResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Guarded by the disposed flag so a second call skips nativeDestroy.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetLayerErrors(long handle);
  private static native long nativeGetMobileMapPackage(long handle);
  private static native long nativeGetOfflineMap(long handle);
  private static native long nativeGetTableErrors(long handle);
  private static native boolean nativeGetHasErrors(long handle);

}
