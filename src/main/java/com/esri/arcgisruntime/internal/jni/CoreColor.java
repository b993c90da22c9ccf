/*
 * Wraps a native colour handle and builds the Java wrapper by asking the native layer for the
 * object's type, so callers get the matching subclass. Each instance frees its native object once,
 * from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CoreColor class.
 */
public class CoreColor {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Protected default constructor.
   */
  protected CoreColor() { }


  public static CoreColor fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    // The handle is known to be nonzero here, so the type query runs on a live object, and its
    // result picks the subclass wrapper.
    CoreColorType objectType = CoreColorType.fromValue(nativeGetObjectType(handle));
    switch (objectType) {
      case RGBCOLOR:
        return CoreRGBColor.fromHandle(handle);
      // Any type other than RGBCOLOR throws instead of returning a plain CoreColor.
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " +
            objectType.toString());
    }
  }

  public long getHandle() {
    return handle;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeNative();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreColor.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeNative() {
    // Only the first call wins compareAndSet, so the native object is never destroyed twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0;
    }
  }

  protected native static void nativeDestroy(long nativeHandle);

  private native static int nativeGetObjectType(long handle);
}
