/*
 * Wraps a native KML style that groups icon, label, line and polygon sub-styles; each getter wraps
 * the returned native handle, and each setter passes the sub-style's handle, or 0 for null. The
 * public constructor creates a fresh native style, so fromHandle has to destroy that one before
 * adopting the handle it was given. release, reached through finalization, destroys the handle at
 * most once, guarded by mDisposed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLStyle {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Makes release destroy the native style at most once for this wrapper.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Native pointer owned by this wrapper; 0 after release or when no style exists.
   */
  protected long handle;

  public static CoreKMLStyle fromHandle(long handle) {

    if (handle != 0) {
      CoreKMLStyle obj = new CoreKMLStyle();
      // discard the native style created by the constructor
      if (obj.handle != 0) {
        nativeDestroy(obj.handle);
      }
      // From here on this wrapper owns the given handle and destroys it when released.
      obj.handle = handle;

      return obj;
    } else {
      return null;
    }
  }

  public CoreKMLStyle() {
    // Each public construction allocates a native style that this wrapper then owns.
    handle = nativeCreate();
  }

  public long getHandle() {
    return handle;
  }

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);
  private static native long nativeGetIconStyle(long handle);

  public CoreKMLIconStyle getIconStyle() {
    return com.esri.arcgisruntime.internal.jni.CoreKMLIconStyle
        .fromHandle(nativeGetIconStyle(getHandle()));
  }
  private static native void nativeSetIconStyle(long handle, long iconStyle);

  public void setIconStyle(CoreKMLIconStyle iconStyle) {
    // Null sub-styles are sent as 0, the same mapping the other setters here use.
    nativeSetIconStyle(getHandle(), iconStyle != null ? iconStyle.getHandle() : 0);
  }
  private static native long nativeGetLabelStyle(long handle);

  public CoreKMLLabelStyle getLabelStyle() {
    return com.esri.arcgisruntime.internal.jni.CoreKMLLabelStyle
        .fromHandle(nativeGetLabelStyle(getHandle()));
  }
  private static native void nativeSetLabelStyle(long handle, long labelStyle);

  public void setLabelStyle(CoreKMLLabelStyle labelStyle) {
    nativeSetLabelStyle(getHandle(), labelStyle != null ? labelStyle.getHandle() : 0);
  }
  private static native long nativeGetLineStyle(long handle);

  public CoreKMLLineStyle getLineStyle() {
    return com.esri.arcgisruntime.internal.jni.CoreKMLLineStyle
        .fromHandle(nativeGetLineStyle(getHandle()));
  }
  private static native void nativeSetLineStyle(long handle, long lineStyle);

  public void setLineStyle(CoreKMLLineStyle lineStyle) {
    nativeSetLineStyle(getHandle(), lineStyle != null ? lineStyle.getHandle() : 0);
  }
  private static native long nativeGetPolygonStyle(long handle);

  public CoreKMLPolygonStyle getPolygonStyle() {
    return com.esri.arcgisruntime.internal.jni.CoreKMLPolygonStyle
        .fromHandle(nativeGetPolygonStyle(getHandle()));
  }
  private static native void nativeSetPolygonStyle(long handle, long polygonStyle);

  public void setPolygonStyle(CoreKMLPolygonStyle polygonStyle) {
    nativeSetPolygonStyle(getHandle(), polygonStyle != null ? polygonStyle.getHandle() : 0);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from release are printed and swallowed so super.finalize still runs.
      release();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLStyle.\n" + e
          .getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void release() {
    if (mDisposed.compareAndSet(false, true)) {
      if (this.getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getters send 0 instead of the destroyed pointer.
      handle = 0;
    }
  }
}
