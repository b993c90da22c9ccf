/*
 * Wraps a native symbol anchor, a point given by x, y and a placement mode, behind a long handle.
 * An anchor is either built natively from those values or adopted through wrap, is read back
 * through native getters, and is destroyed once on finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolAnchor {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  /**
   * Returns null for 0. The protected constructor allocates nothing, so the destroy branch is
   * skipped and the handle is simply adopted.
   */
  public static CoreSymbolAnchor wrap(long handle) {
    CoreSymbolAnchor nativeObject = null;
    if (handle != 0) {
      nativeObject = new CoreSymbolAnchor();
      if (nativeObject.handle != 0) {
        nativeDestroy(nativeObject.handle);
      }
      nativeObject.handle = handle;
    }
    return nativeObject;
  }

  protected CoreSymbolAnchor() {
  }

  public CoreSymbolAnchor(double x, double y, hu placementMode) {
    // placementMode must be non-null, because its integer code is passed to native creation.
    this.handle = nativeCreateWithXYPlacementMode(x, y, placementMode.a());
  }

  public long getHandle() {
    return handle;
  }

  public hu getPlacementMode() {
    hu placementModeValue = hu.a(nativeGetPlacementMode(getHandle()));
    return placementModeValue;
  }

  public double getX() {
    double xValue = nativeGetX(getHandle());
    return xValue;
  }

  public double getY() {
    double yValue = nativeGetY(getHandle());
    return yValue;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSymbolAnchor.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }



  private void dispose() {
    // Destroys the native anchor at most once, then zeroes the handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native long nativeCreateWithXYPlacementMode(double x, double y, int placementMode);

  private static native int nativeGetPlacementMode(long handle);

  private static native double nativeGetX(long handle);

  private static native double nativeGetY(long handle);

  protected static native void nativeDestroy(long handle);
}
