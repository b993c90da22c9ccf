package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A colormap, created from a vector of colours.
 */
public class CoreColormap {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Protected default constructor.
   */
  protected CoreColormap() { }


  /**
   * Takes ownership of a non-zero handle, and 0 gives null. Any handle held from construction is
   * released before being replaced.
   */
  public static CoreColormap fromHandle(long handle) {
    CoreColormap obj = null;
    if (handle != 0) {
      obj = new CoreColormap();
      if (obj.handle != 0) {
        CoreColormap.nativeDestroy(obj.handle);
      }
      obj.handle = handle;
    }
    return obj;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Creates a colormap from a vector of colours.
   *
   * @param vector the vector of colours for the colormap
   */
  public static CoreColormap createWithColors(CoreVector vector) {
    // A null vector is passed as handle 0. If native code returns 0, the result is null rather
    // than a wrapper.
    return CoreColormap.fromHandle(nativeCreateWithColors((vector != null) ? vector.getHandle() : 0));
  }

  /**
   * Safely clean-up any resources used by the CoreColormap before it is garbage collected.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeNative();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreColormap.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * compareAndSet ensures nativeDestroy runs at most once, after which the handle is 0.
   */
  private void disposeNative() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0;
    }
  }

  /**
   * Creates a colormap from a vector of colours.
   *
   * @param handle the native vector reference
   * @return the native colormap reference
   */
  private native static long nativeCreateWithColors(long handle);

  protected native static void nativeDestroy(long nativeHandle);
}
