/*
 * Wraps a native KML polygon style whose fill and outline flags are read and written directly
 * through the stored handle. fromHandle adopts an existing native handle, and the public
 * constructor creates a new native style from a fill colour, sending 0 for a null colour.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLPolygonStyle extends CoreKMLColorStyle {

  public static CoreKMLPolygonStyle fromHandle(long handle) {

    if (handle != 0) {
      // If a superclass constructor already created a native style, it is destroyed here before
      // the given handle replaces it.
      CoreKMLPolygonStyle obj = new CoreKMLPolygonStyle();
      if (obj.handle != 0) {
        nativeDestroy(obj.handle);
      }
      obj.handle = handle;

      return obj;
    } else {
      return null;
    }
  }

  private CoreKMLPolygonStyle() {

  }

  private static native long nativeCreateWithFillColor(long fillColor);

  public CoreKMLPolygonStyle(CoreColor fillColor) {
    handle = nativeCreateWithFillColor(fillColor != null ? fillColor.getHandle() : 0);
  }
  private static native boolean nativeGetIsFilled(long handle);

  public boolean isFilled() {
    return nativeGetIsFilled(getHandle());
  }
  private static native void nativeSetIsFilled(long handle, boolean isFilled);

  public void setFilled(boolean isFilled) {
    nativeSetIsFilled(getHandle(), isFilled);
  }
  private static native boolean nativeGetIsOutlined(long handle);

  public boolean isOutlined() {
    return nativeGetIsOutlined(getHandle());
  }
  private static native void nativeSetIsOutlined(long handle, boolean isOutlined);

  public void setOutlined(boolean isOutlined) {
    nativeSetIsOutlined(getHandle(), isOutlined);
  }
}
