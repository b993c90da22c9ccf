/*
 * Wraps a native colour ramp handle. createPresetColorRamp asks the native layer for a preset ramp
 * and wraps the returned handle through fromHandle, and the finalizer destroys that native object
 * once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreColorRamp {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Protected default constructor.
   */
  protected CoreColorRamp() { }


  public static CoreColorRamp fromHandle(long handle) {
    CoreColorRamp obj = null;
    if (handle != 0) {
      obj = new CoreColorRamp();
      // A new wrapper from the protected constructor has handle 0, so this destroy is skipped and
      // the given handle is adopted.
      if (obj.handle != 0) {
        CoreColorRamp.nativeDestroy(obj.handle);
      }
      obj.handle = handle;
    }
    return obj;
  }

  public long getHandle() {
    return handle;
  }

  public static CoreColorRamp createPresetColorRamp(SceneElevationMode type, long size) {
    // Passes the enum's integer value and size to native code; a null type throws
    // NullPointerException first.
    return CoreColorRamp.fromHandle(nativeCreateWithPresetColorRampTypeAndSize(type.getValue(), size));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeNative();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreColorRamp.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeNative() {
    // Only the first call destroys the native object; zeroing the handle makes later getHandle
    // calls return 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0;
    }
  }

  private native static long nativeCreateWithPresetColorRampTypeAndSize(int type, long size);

  protected native static void nativeDestroy(long nativeHandle);

}
