/*
 * Wraps a native KML ground overlay, a KML node built from a geometry and a CoreKMLIcon, with
 * altitude, altitude mode, color, draw order and rotation. Every accessor forwards the inherited
 * handle to a static native getter or setter. Getters that return objects build new wrappers from
 * the returned handles, and setters that take objects pass 0 for null.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLGroundOverlay extends CoreKMLNode {

  /**
   * Handle 0 yields null. Any handle already present after the private constructor runs is
   * destroyed before the given one is adopted, so the wrapper holds just that handle.
   */
  public static CoreKMLGroundOverlay fromHandle(long handle) {
    CoreKMLGroundOverlay instance = null;
    if (handle != 0) {
      instance = new CoreKMLGroundOverlay();
      if (instance.handle != 0) {
        CoreKMLGroundOverlay.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }

    return instance;
  }

  private CoreKMLGroundOverlay() {
  }

  public CoreKMLGroundOverlay(CoreGeometry geometry, CoreKMLIcon icon) {
    // The icon is referenced through getNativeHandle because CoreKMLIcon keeps its pointer in
    // nativeHandle rather than in an inherited handle field; null arguments become 0.
    handle = CoreKMLGroundOverlay.nativeCreateWithGeometryIcon(geometry != null ? geometry.getHandle() : 0, icon != null ? icon.getNativeHandle() : 0);
  }

  private static native long nativeCreateWithGeometryIcon(long geometryHandle, long iconHandle);

  private static native double nativeGetAltitude(long handle);

  private static native int nativeGetAltitudeMode(long handle);

  private static native long nativeGetColor(long handle);

  private static native int nativeGetDrawOrder(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native long nativeGetIcon(long handle);

  private static native double nativeGetRotation(long handle);

  private static native void nativeSetAltitude(long handle, double altitude);

  private static native void nativeSetColor(long handle, long colorHandle);

  private static native void nativeSetDrawOrder(long handle, int drawOrder);

  private static native void nativeSetGeometry(long handle, long geometryHandle);

  private static native void nativeSetIcon(long handle, long iconHandle);

  private static native void nativeSetRotation(long handle, double rotation);

  public double getAltitude() {
    return CoreKMLGroundOverlay.nativeGetAltitude(getHandle());
  }

  public void setAltitude(double altitude) {
    CoreKMLGroundOverlay.nativeSetAltitude(getHandle(), altitude);
  }

  public KmlAltitudeMode getAltitudeMode() {
    int nativeVal = CoreKMLGroundOverlay.nativeGetAltitudeMode(getHandle());
    // The native integer is mapped to KmlAltitudeMode; there is no matching setter here.
    return KmlAltitudeMode.fromValue(nativeVal);
  }

  public CoreColor getColor() {
    long nativeVal = CoreKMLGroundOverlay.nativeGetColor(getHandle());
    return CoreColor.fromHandle(nativeVal);
  }

  /**
   * The setter accepts a CoreRGBColor, while the getter above wraps whatever handle comes back as
   * a CoreColor.
   */
  public void setColor(CoreRGBColor color) {
    CoreKMLGroundOverlay.nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  public int getDrawOrder() {
    return CoreKMLGroundOverlay.nativeGetDrawOrder(getHandle());
  }

  /**
   * The draw order is passed through unchanged with no range check on this side.
   */
  public void setDrawOrder(int drawOrder) {
    CoreKMLGroundOverlay.nativeSetDrawOrder(getHandle(), drawOrder);
  }

  public CoreGeometry getGeometry() {
    long nativeVal = CoreKMLGroundOverlay.nativeGetGeometry(getHandle());
    return CoreGeometry.fromHandle(nativeVal);
  }

  public void setGeometry(CoreGeometry value) {
    CoreKMLGroundOverlay.nativeSetGeometry(getHandle(), value != null ? value.getHandle() : 0);
  }

  public CoreKMLIcon getIcon() {
    long nativeVal = CoreKMLGroundOverlay.nativeGetIcon(getHandle());
    // Returns null when the native handle is 0, since CoreKMLIcon.fromHandle maps 0 to null.
    return CoreKMLIcon.fromHandle(nativeVal);
  }

  public void setIcon(CoreKMLIcon icon) {
    CoreKMLGroundOverlay.nativeSetIcon(getHandle(), icon != null ? icon.getNativeHandle() : 0);
  }

  public double getRotation() {
    return CoreKMLGroundOverlay.nativeGetRotation(getHandle());
  }

  public void setRotation(double rotation) {
    CoreKMLGroundOverlay.nativeSetRotation(getHandle(), rotation);
  }



}
