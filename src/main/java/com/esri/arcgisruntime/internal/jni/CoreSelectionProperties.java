package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native selection-properties object, addressed by the handle in field a; the handle is
 * released at most once, by dispose().
 */
public class CoreSelectionProperties {

  private static native long nativeCreate();
  private static native long nativeGetColor(long pointer);
  private static native void nativeSetColor(long pointer, long color);
  protected static native void nativeDestroy(long pointer);

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a representation of (or wrapper for) an internal JNI object based on a given pointer.
   */
  public static CoreSelectionProperties fromHandle(long pointer) {
    // A zero pointer yields null, not a wrapper around nothing, so callers must null-check the
    // result.
    CoreSelectionProperties objectInstance = null;
    if (pointer != 0) {
      objectInstance = new CoreSelectionProperties();
      // The public constructor has already allocated a native object; it is destroyed here before
      // being replaced, or it would leak.
      if (objectInstance.handle != 0) {
        nativeDestroy(objectInstance.handle);
      }
      objectInstance.handle = pointer;
    }
    return objectInstance;
  }

  public CoreSelectionProperties() {
    this.handle = nativeCreate();
  }

  /**
   * Gets a pointer to the internal JNI object.
   */
  public long getHandle() {
    return handle;
  }

  public CoreColor getColor() {
    long result = nativeGetColor(getHandle());
    // The color handle from native code goes through CoreColor.a, so a zero handle comes back as
    // null.
    return CoreColor.fromHandle(result);
  }

  public void setColor(CoreColor color) {
    // A null color is passed to native code as the zero handle.
    long arg_color = 0;
    if(color != null) {
      arg_color = color.getHandle();
    }
    nativeSetColor(getHandle(), arg_color);
  }

  static {
    // Loads the runtime environment before any native method of this class can run.
    ArcGISRuntimeEnvironment.initialize();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSelectionProperties.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes and cleans up any resources held by this object.
   */
  private void dispose() {
    // compareAndSet lets only the first caller destroy the handle, so a second call never frees it
    // twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }
}
