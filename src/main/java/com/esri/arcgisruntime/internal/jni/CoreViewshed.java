/*
 * Exposes viewshed settings of a native analysis object. Instance getters and setters pass the
 * handle from the superclass to native calls for frustum outline visibility, horizontal and
 * vertical angles, and minimum and maximum distance. The color getters and setters are static and
 * take no handle, so they read or write values shared across instances rather than per object.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Declares no finalizer, dispose or static initializer; any such handling is inherited from
 * CoreAnalysis.
 */
public class CoreViewshed extends CoreAnalysis
{

  protected CoreViewshed()
  {
  }

  /**
   * Every instance accessor reads the handle through getHandle inherited from CoreAnalysis.
   */
  public boolean isFrustumOutlineVisible() {
    return nativeGetFrustumOutlineVisible(getHandle());
  }

  public void setFrustumOutlineVisible(boolean value) {
    nativeSetFrustumOutlineVisible(getHandle(), value);
  }

  public double getHorizontalAngle() {
    return nativeGetHorizontalAngle(getHandle());
  }

  /**
   * Angle and distance values go to native code unchanged; no range check is done on the Java
   * side.
   */
  public void setHorizontalAngle(double value) {
    nativeSetHorizontalAngle(getHandle(), value);
  }

  public double getMaxDistance() {
    return nativeGetMaxDistance(getHandle());
  }

  public void setMaxDistance(double value) {
    nativeSetMaxDistance(getHandle(), value);
  }

  public double getMinDistance() {
    return nativeGetMinDistance(getHandle());
  }

  public void setMinDistance(double value) {
    nativeSetMinDistance(getHandle(), value);
  }

  public double getVerticalAngle() {
    return nativeGetVerticalAngle(getHandle());
  }

  public void setVerticalAngle(double value) {
    nativeSetVerticalAngle(getHandle(), value);
  }

  public static CoreColor getFrustumOutlineColor() {
    return CoreColor.fromHandle(nativeGetFrustumOutlineColor());
  }

  public static CoreColor getObstructedColor() {
    return CoreColor.fromHandle(nativeGetObstructedColor());
  }

  public static CoreColor getVisibleColor() {
    return CoreColor.fromHandle(nativeGetVisibleColor());
  }

  /**
   * A null color is passed to native code as handle 0; the same holds for the obstructed and
   * visible color setters.
   */
  public static void setFrustumOutlineColor(CoreColor aColor) {
    nativeSetFrustumOutlineColor(aColor != null ? aColor.getHandle() : 0);
  }

  public static void setObstructedColor(CoreColor aColor) {
    nativeSetObstructedColor(aColor != null ? aColor.getHandle() : 0);
  }

  public static void setVisibleColor(CoreColor aColor) {
    nativeSetVisibleColor(aColor != null ? aColor.getHandle() : 0);
  }

  private static native long nativeGetFrustumOutlineColor();
  private static native boolean nativeGetFrustumOutlineVisible(long handle);
  private static native double nativeGetHorizontalAngle(long handle);
  private static native double nativeGetMaxDistance(long handle);
  private static native double nativeGetMinDistance(long handle);
  private static native long nativeGetObstructedColor();
  private static native double nativeGetVerticalAngle(long handle);
  private static native long nativeGetVisibleColor();
  private static native void nativeSetFrustumOutlineColor(long color);
  private static native void nativeSetFrustumOutlineVisible(long handle, boolean param);
  private static native void nativeSetHorizontalAngle(long handle, double param);
  private static native void nativeSetMaxDistance(long handle, double param);
  private static native void nativeSetMinDistance(long handle, double param);
  private static native void nativeSetObstructedColor(long color);
  private static native void nativeSetVerticalAngle(long handle, double param);
  private static native void nativeSetVisibleColor(long color);

}
