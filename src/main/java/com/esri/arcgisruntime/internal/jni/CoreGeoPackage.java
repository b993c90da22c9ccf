package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning a native GeoPackage opened from a file path.
 */
public class CoreGeoPackage {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreGeoPackage() {
  }

  public CoreGeoPackage(String path) {
    handle = nativeCreateWithPath(path);
  }

  public static CoreGeoPackage fromHandle(long nativeHandle) {
    CoreGeoPackage result = null;
    // Zero handles map to null.
    if (nativeHandle != 0) {
      result = new CoreGeoPackage();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public String getPath() {
    return nativeGetPath(getHandle());
  }

  public CoreVector getGeoPackageFeatureTables() {
    return CoreVector.fromHandle(nativeGetGeoPackageFeatureTables(getHandle()));
  }

  public CoreVector getGeoPackageRasters() {
    return CoreVector.fromHandle(nativeGetGeoPackageRasters(getHandle()));
  }

  public void close() {
    nativeClose(getHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeoPackage.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreateWithPath(String path);
  private static native String nativeGetPath(long handle);
  private static native long nativeGetGeoPackageFeatureTables(long handle);
  private static native long nativeGetGeoPackageRasters(long handle);
  private static native void nativeClose(long handle);

}
