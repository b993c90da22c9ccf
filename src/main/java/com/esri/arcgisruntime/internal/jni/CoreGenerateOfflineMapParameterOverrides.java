/*
 * Adopts a native handle through fromHandle and exposes three dictionaries of per-layer
 * parameters. Each is fetched from the native side on every call and wrapped by
 * CoreDictionary.fromHandle. There is no public constructor, so instances come only from handles
 * produced elsewhere. The handle is destroyed once, when the object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning the native per-layer parameter overrides of an offline map job, keyed by offline map parameters key.
 */
public class CoreGenerateOfflineMapParameterOverrides {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreGenerateOfflineMapParameterOverrides() {
  }

  /**
   * A zero handle gives null, so callers must check for null before using the result.
   */
  public static CoreGenerateOfflineMapParameterOverrides fromHandle(long nativeHandle) {
    CoreGenerateOfflineMapParameterOverrides result = null;
    if (nativeHandle != 0) {
      result = new CoreGenerateOfflineMapParameterOverrides();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Nothing is cached here; each call asks the native side again and wraps whatever handle comes
   * back.
   */
  public CoreDictionary getExportTileCacheParameters() {
    return CoreDictionary.fromHandle(nativeGetExportTileCacheParameters(getHandle()));
  }

  public CoreDictionary getExportVectorTilesParameters() {
    return CoreDictionary.fromHandle(nativeGetExportVectorTilesParameters(getHandle()));
  }

  public CoreDictionary getGenerateGeodatabaseParameters() {
    return CoreDictionary.fromHandle(nativeGetGenerateGeodatabaseParameters(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGenerateOfflineMapParameterOverrides.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call gets past compareAndSet, so the native overrides are destroyed at most
    // once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetExportTileCacheParameters(long handle);
  private static native long nativeGetExportVectorTilesParameters(long handle);
  private static native long nativeGetGenerateGeodatabaseParameters(long handle);

}
