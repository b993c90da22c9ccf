/*
 * Wraps a native KML color style handle, reading and writing its color and color mode through
 * native calls, and destroys the native object once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLColorStyle {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * The protected constructor leaves handle at zero, so whoever creates an instance must assign
   * it.
   */
  protected CoreKMLColorStyle() {
  }

  public long getHandle() {
    return handle;
  }

  public CoreColor getColor() {
    return CoreColor.fromHandle(nativeGetColor(getHandle()));
  }

  public void setColor(CoreColor color) {
    // A null color is sent to native code as a zero handle.
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  public KmlColorMode getColorMode() {
    // The mode crosses into native code as the enum's integer value and is converted back with
    // fromValue.
    return KmlColorMode.fromValue(nativeGetColorMode(getHandle()));
  }

  public void setColorMode(KmlColorMode colorMode) {
    // colorMode must not be null, since getValue is called on it directly.
    nativeSetColorMode(getHandle(), colorMode.getValue());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLColorStyle.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call destroys the native style; the handle is then zeroed.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
	      nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetColor(long handle);

  private static native int nativeGetColorMode(long handle);

  private static native void nativeSetColor(long handle, long color);

  private static native void nativeSetColorMode(long handle, int colorMode);
}
