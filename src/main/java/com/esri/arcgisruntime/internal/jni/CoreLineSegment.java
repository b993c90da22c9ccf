/*
 * Builds native line segments from planar or 3D coordinates, from two points, or from a start
 * point with an angle and length, and keeps the resulting handle in the nativeHandle field
 * inherited from CoreSegment. Each public constructor makes one native create call, and the
 * shorter overloads delegate with a null spatial reference. createFromHandle and createLineAtAngle
 * wrap a handle that native code already made, and they return null when that handle is 0.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Wrapper for a native line segment; the handle and its disposal come from CoreSegment.
 */
public class CoreLineSegment extends CoreSegment {

  /**
   * Zero gives null. Otherwise the wrapper takes ownership of the handle.
   */
  public static CoreLineSegment createFromHandle(long nativeHandle) {
    CoreLineSegment result = null;
    if (nativeHandle != 0) {
      result = new CoreLineSegment();
      // If the no-argument construction left a handle behind, it is destroyed here so that
      // overwriting it with the given handle leaks nothing.
      if (result.nativeHandle != 0) {
        nativeDestroy(result.nativeHandle);
      }
      result.nativeHandle = nativeHandle;
    }
    return result;
  }

  private CoreLineSegment() {
  }

  public CoreLineSegment(double startX, double startY, double endX, double endY) {
    // Delegates with a null spatial reference, which the five-argument constructor passes to
    // native code as handle 0.
    this(startX, startY, endX, endY, null);
  }

  public CoreLineSegment(double startX, double startY, double endX, double endY, CoreSpatialReference spatialReference) {
    nativeHandle = nativeCreateWithXYSpatialReference(startX, startY, endX, endY,
        spatialReference != null ? spatialReference.getHandle() : 0);
  }

  public CoreLineSegment(double startX, double startY, double endX, double endY, double startZ, double endZ) {
    this(startX, startY, endX, endY, startZ, endZ, null);
  }

  public CoreLineSegment(double startX, double startY, double endX, double endY, double startZ, double endZ,
      CoreSpatialReference spatialReference) {
    // The Z values follow the four planar coordinates in this native call, with start Z before end
    // Z.
    nativeHandle = nativeCreateWithXYZSpatialReference(startX, startY, endX, endY, startZ, endZ,
        spatialReference != null ? spatialReference.getHandle() : 0);
  }

  public CoreLineSegment(CorePoint start, CorePoint end) {
    this(start, end, null);
  }

  /**
   * Null points and a null spatial reference are passed as handle 0.
   */
  public CoreLineSegment(CorePoint start, CorePoint end, CoreSpatialReference spatialReference) {
    nativeHandle = nativeCreateWithPointsSpatialReference(start != null ? start.getHandle() : 0,
        end != null ? end.getHandle() : 0, spatialReference != null ? spatialReference.getHandle() : 0);
  }

  /**
   * The angle is in radians.
   */
  public static CoreLineSegment createLineAtAngle(CorePoint startPoint, double angle, double length) {
    // A 0 handle from the native call yields null through createFromHandle, so callers must check
    // the result.
    return createFromHandle(nativeCreateLineAtAngle(startPoint != null ? startPoint.getHandle() : 0, angle, length));
  }

  private static native long nativeCreateWithXYSpatialReference(double startX, double startY, double endX,
      double endY, long spatialReference);

  private static native long nativeCreateWithXYZSpatialReference(double startX, double startY, double endX,
      double endY, double startZ, double endZ, long spatialReference);

  private static native long nativeCreateWithPointsSpatialReference(long start, long end, long spatialReference);

  private static native long nativeCreateLineAtAngle(long startPoint, double angle, double length);
}
