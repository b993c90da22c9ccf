/*
 * Wraps a native point geometry. Constructors and factories pass coordinates and an optional
 * spatial reference handle to native creation functions, and the getters read x, y, z and m back
 * from the native object.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePoint extends CoreGeometry {

  /**
   * Returns null for handle 0. Otherwise it wraps the handle in an instance built by the private
   * constructor, first destroying any handle that the superclass constructor left, so only the
   * passed handle remains.
   */
  public static CorePoint fromHandle20(long handle) {
    if (handle != 0) {
      CorePoint corePoint = new CorePoint();
      if (corePoint.handle != 0) {
        CorePoint.nativeDestroy(corePoint.handle);
      }
      corePoint.handle = handle;
      return corePoint;
    } else {
      return null;
    }
  }

  private CorePoint() {
  }


  public CorePoint(double x, double y, CoreSpatialReference spatialReference) {
    // A null spatial reference is sent to native code as handle 0; the same holds in every
    // creation path here.
    handle = nativeCreateWithXYSpatialReference(x, y, spatialReference != null ? spatialReference.getHandle() : 0);
  }

  public CorePoint(double x, double y, double z, CoreSpatialReference spatialReference) {
    handle = nativeCreateWithXYZSpatialReference(x, y, z, spatialReference != null ? spatialReference.getHandle() : 0);
  }

  public static CorePoint createWithM(double x, double y, double m, CoreSpatialReference spatialReference) {
    // Points with m go through fromHandle20, so a 0 returned by native creation gives null instead
    // of a wrapper.
    long pointHandle = nativeCreateWithMSpatialReference(x, y, m, spatialReference != null ? spatialReference.getHandle() : 0);
    CorePoint point = CorePoint.fromHandle20(pointHandle);
    return point;
  }

  public static CorePoint createWithZM(double x, double y, double z, double m, CoreSpatialReference spatialReference) {
    // Same as createWithM, with z added; a 0 handle from native code also gives null.
    long pointHandle = nativeCreateWithZMSpatialReference(x, y, z, m, spatialReference != null ? spatialReference.getHandle() : 0);
    CorePoint point = CorePoint.fromHandle20(pointHandle);
    return point;
  }

  public double getM() {
    return nativeGetM(getHandle());
  }

  public double getX() {
    return nativeGetX(getHandle());
  }

  public double getY() {
    return nativeGetY(getHandle());
  }

  public double getZ() {
    return nativeGetZ(getHandle());
  }

  private static native long nativeCreateWithXYSpatialReference(double x, double y, long nativeCoreSpatialReferenceHandle);

  private static native long nativeCreateWithXYZSpatialReference(double x, double y, double z, long nativeCoreSpatialReferenceHandle);

  private static native long nativeCreateWithMSpatialReference(double x, double y, double m, long nativeCoreSpatialReferenceHandle);

  private static native long nativeCreateWithZMSpatialReference(double x, double y, double z, double m, long nativeCoreSpatialReferenceHandle);

  private static native double nativeGetM(long nativeCorePointHandle);

  private static native double nativeGetX(long nativeCorePointHandle);

  private static native double nativeGetY(long nativeCorePointHandle);

  private static native double nativeGetZ(long nativeCorePointHandle);
}
