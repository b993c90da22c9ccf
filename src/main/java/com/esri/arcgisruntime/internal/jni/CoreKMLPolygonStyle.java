package com.esri.arcgisruntime.internal.jni;

/**
 * Polygon style whose handle is kept in the inherited field a rather than in handle.
 */
public class CoreKMLPolygonStyle extends CoreKMLColorStyle {

  public static CoreKMLPolygonStyle fromHandle(long handle) {

    if (handle != 0) {
      CoreKMLPolygonStyle obj = new CoreKMLPolygonStyle();
      // Whatever the superclass constructor left in a is destroyed before the given handle
      // replaces it.
      if (obj.a != 0) {
        nativeDestroy(obj.a);
      }
      obj.a = handle;

      return obj;
    } else {
      return null;
    }
  }

  private CoreKMLPolygonStyle() {

  }

  private static native long nativeCreateWithFillColor(long fillColor);

  public CoreKMLPolygonStyle(CoreColor fillColor) {
    // A null fill color is passed to native code as 0.
    a = nativeCreateWithFillColor(fillColor != null ? fillColor.a() : 0);
  }
  private static native boolean nativeGetIsFilled(long handle);

  public boolean isFilled() {
    return nativeGetIsFilled(a());
  }
  private static native void nativeSetIsFilled(long handle, boolean isFilled);

  public void setFilled(boolean isFilled) {
    nativeSetIsFilled(a(), isFilled);
  }
  private static native boolean nativeGetIsOutlined(long handle);

  public boolean isOutlined() {
    return nativeGetIsOutlined(a());
  }
  private static native void nativeSetIsOutlined(long handle, boolean isOutlined);

  public void setOutlined(boolean isOutlined) {
    nativeSetIsOutlined(a(), isOutlined);
  }
}
