/*
 * Adopts a native legend entry handle through fromHandle, since there is no public constructor,
 * and reads its name and symbol from the native side on each call. The handle is destroyed once,
 * from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning one native legend entry: a name and its symbol.
 */
public class CoreLegendInfo {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreLegendInfo() {
  }

  /**
   * A zero handle gives null instead of a wrapper around nothing.
   */
  public static CoreLegendInfo fromHandle(long nativeHandle) {
    CoreLegendInfo result = null;
    if (nativeHandle != 0) {
      result = new CoreLegendInfo();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public String getName() {
    return nativeGetName(getHandle());
  }

  public CoreSymbol getSymbol() {
    // The symbol goes through CoreSymbol.wrap rather than a fromHandle factory.
    return CoreSymbol.wrap(nativeGetSymbol(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLegendInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first pass through the flag destroys the native entry and zeroes the handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native String nativeGetName(long handle);
  private static native long nativeGetSymbol(long handle);

}
