/*
 * Wraps a native background grid described by a fill colour, a grid line colour, a line width and
 * a grid size. One constructor creates a default native object; the other builds one from all four
 * values. fromHandle adopts an existing handle instead. Colours cross the boundary as CoreColor
 * handles, and the native object is destroyed once from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBackgroundGrid {

  /**
   * Ensures nativeDestroy runs at most once for this instance.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public CoreBackgroundGrid() {
    // This creates a native grid with whatever defaults the native side uses.
    handle = nativeCreate();
  }

  public CoreBackgroundGrid(CoreColor color, CoreColor gridLineColor, float gridLineWidth, float gridSize) {
      // A null colour is sent as handle 0. The two floats are passed through with no range check
      // here.
      handle = nativeCreateWith(color != null ? color.getHandle() : 0, gridLineColor != null ? gridLineColor.getHandle() : 0, gridLineWidth, gridSize);
  }

  public static CoreBackgroundGrid fromHandle(long handle) {
    CoreBackgroundGrid nativeHelper = null;
    if (handle != 0) {
      // The no-argument constructor has just created a native grid, so the check below destroys it
      // before the adopted handle takes its place.
      nativeHelper = new CoreBackgroundGrid();
      if (nativeHelper.handle != 0) {
        CoreBackgroundGrid.nativeDestroy(nativeHelper.handle);
      }
      nativeHelper.handle = handle;
    }
    return nativeHelper;
  }

  public long getHandle() {
    return this.handle;
  }

  public CoreColor getColor() {
    // The native colour handle is wrapped through CoreColor.fromHandle.
    return CoreColor.fromHandle(CoreBackgroundGrid.nativeGetColor(getHandle()));
  }

  public void setColor(CoreColor value) {
    // As in the constructor, a null colour becomes handle 0.
    CoreBackgroundGrid.nativeSetColor(getHandle(), value != null ? value.getHandle() : 0);
  }

  public CoreColor getGridLineColor() {
    return CoreColor.fromHandle(CoreBackgroundGrid.nativeGetGridLineColor(getHandle()));
  }

  public void setGridLineColor(CoreColor value) {
    CoreBackgroundGrid.nativeSetGridLineColor(getHandle(), value != null ? value.getHandle() : 0);
  }

  public float getGridLineWidth() {
    return CoreBackgroundGrid.nativeGetGridLineWidth(getHandle());
  }

  public void setGridLineWidth(float value) {
    // No validation is done in Java. Any width, including zero or a negative value, reaches native
    // code unchanged.
    CoreBackgroundGrid.nativeSetGridLineWidth(getHandle(), value);
  }

  public float getGridSize() {
    return CoreBackgroundGrid.nativeGetGridSize(getHandle());
  }

  public void setGridSize(float value) {
    // As with the line width, the size is forwarded without a bounds check.
    CoreBackgroundGrid.nativeSetGridSize(getHandle(), value);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Errors are printed rather than thrown, so finalization continues to super.finalize.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreBackgroundGrid.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // Safe to call several times
  private void dispose() {
    // Fast path check - if already disposed then exit
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // The handle is zeroed after destruction, so later calls pass 0 instead of a freed handle.
      handle = 0;
    }
  }

  // Native methods
  private static native long nativeCreate();

  private static native long nativeCreateWith(long color, long gridLineColor, float gridLineWidth, float gridSize);

  protected static native void nativeDestroy(long domain);

  private static native long nativeGetColor(long handle);

  private static native void nativeSetColor(long handle, long value);

  private static native long nativeGetGridLineColor(long handle);

  private static native void nativeSetGridLineColor(long handle, long value);

  private static native float nativeGetGridLineWidth(long handle);

  private static native void nativeSetGridLineWidth(long handle, float value);

  private static native float nativeGetGridSize(long handle);

  private static native void nativeSetGridSize(long handle, float value);
}
