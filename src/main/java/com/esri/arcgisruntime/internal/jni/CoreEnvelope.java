package com.esri.arcgisruntime.internal.jni;

public class CoreEnvelope
    extends CoreGeometry {

  /**
   * Zero gives null; otherwise the new envelope owns the handle.
   */
  public static CoreEnvelope wrapHandle(long handle) {
    CoreEnvelope result = null;
    if (handle != 0) {
      result = new CoreEnvelope();
      // Always zero for a new instance, so no destroy happens here.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /**
   * Leaves the handle at zero for wrapHandle to fill in.
   */
  private CoreEnvelope() {
    super();
  }

  /**
   * Creates an envelope of the specified width and height with the specified point at the center.
   */
  public CoreEnvelope(CorePoint centerPoint, double width, double height) {
    // A null center point is passed as handle zero, and the native side decides the result.
    if (centerPoint != null) {
      handle = nativeCreateWithCenterPoint(centerPoint.getHandle(), width, height);
    } else {
      // Width and height are full extents around the center, so width 10 at x 5 spans x 0 to 10.
      handle = nativeCreateWithCenterPoint(0, width, height);
    }
  }

  /**
   * Creates a 3-dimensional envelope of the specified width, height, and depth with the specified point at the center.
   */
  public CoreEnvelope(CorePoint centerPoint, double width, double height, double depth) {
    if (centerPoint != null) {
      handle = nativeCreateWithCenterPointAndDepth(centerPoint.getHandle(), width, height, depth);
    } else {
      handle = nativeCreateWithCenterPointAndDepth(0, width, height, depth);
    }
  }

  /**
   * Creates an envelope with the two specified points at diagonal corners.
   */
  public CoreEnvelope(CorePoint corner1, CorePoint corner2) {
    // Either corner may be null and is then sent as zero; the corners may be in any diagonal
    // order.
    handle = nativeCreateWithPoints(corner1 != null ? corner1.getHandle() : 0L,
        corner2 != null ? corner2.getHandle() : 0L);
  }

  /**
   * Creates an envelope with the specified coordinates and spatial reference.
   */
  public CoreEnvelope(double x1, double y1, double x2, double y2, CoreSpatialReference srs) {
    // A null spatial reference is sent as zero, giving an envelope with no spatial reference.
    if (srs != null) {
      handle = nativeCreateWithXYSpatialReference(x1, y1, x2, y2, srs.getHandle());
    } else {
      handle = nativeCreateWithXYSpatialReference(x1, y1, x2, y2, 0L);
    }
  }

  /**
   * Creates a 3-dimensional envelope with the specified coordinates and spatial reference.
   */
  public CoreEnvelope(double x1, double y1, double z1, double x2, double y2, double z2, CoreSpatialReference srs) {
    if (srs != null) {
      handle = nativeCreateWithXYZSpatialReference(x1, y1, z1, x2, y2, z2, srs.getHandle());
    } else {
      handle = nativeCreateWithXYZSpatialReference(x1, y1, z1, x2, y2, z2, 0L);
    }
  }

  /**
   * Returns the center point of the envelope.
   */
  public CorePoint getCenter() {
    // The center comes back as a new point wrapper built from the native handle.
    return CorePoint.fromHandle20(nativeGetCenter(getHandle()));
  }

  /**
   * The depth (dimension in z direction) of the envelope.
   */
  public double getDepth() {
    // Depth is the extent along z, as width is along x; zmax 8 and zmin 2 give a depth of 6.
    return nativeGetDepth(getHandle());
  }

  /**
   * The height (dimension in y direction) of the envelope.
   */
  public double getHeight() {
    return nativeGetHeight(getHandle());
  }

  /**
   * The maximum measure of the envelope.
   */
  public double getMMax() {
    return nativeGetMMax(getHandle());
  }

  /**
   * The minimum measure of the envelope.
   */
  public double getMMin() {
    return nativeGetMMin(getHandle());
  }

  /**
   * The width (dimension in x direction) of the envelope.
   */
  public double getWidth() {
    return nativeGetWidth(getHandle());
  }

  /**
   * The maximum x of the envelope.
   */
  public double getXMax() {
    return nativeGetXMax(getHandle());
  }

  /**
   * The minimum x of the envelope.
   */
  public double getXMin() {
    return nativeGetXMin(getHandle());
  }

  /**
   * The maximum y of the envelope.
   */
  public double getYMax() {
    return nativeGetYMax(getHandle());
  }

  /**
   * The minimum y of the envelope.
   */
  public double getYMin() {
    return nativeGetYMin(getHandle());
  }

  /**
   * The maximum z of the envelope.
   */
  public double getZMax() {
    return nativeGetZMax(getHandle());
  }

  /**
   * The minimum z of the envelope.
   */
  public double getZMin() {
    return nativeGetZMin(getHandle());
  }

  /**
   * Creates an envelope with a measure range given by two-dimensional minimum and maximum point coordinates.
   */
  public static CoreEnvelope createWithM(double xmin, double ymin, double mmin, double xmax, double ymax, double mmax) {
    // The result goes through wrapHandle, so a zero native handle returns null rather than an
    // empty envelope.
    return wrapHandle(nativeCreateWithM(xmin, ymin, mmin, xmax, ymax, mmax));
  }

  /**
   * Creates an envelope with measure and spatial reference.
   */
  public static CoreEnvelope createWithMSpatialReference(
      double minX,
      double minY,
      double minM,
      double maxX,
      double maxY,
      double maxM,
      CoreSpatialReference srs) {
    // A null spatial reference becomes handle zero, as in the constructors.
    return wrapHandle(nativeCreateWithMSpatialReference(
        minX,
        minY,
        minM,
        maxX,
        maxY,
        maxM,
        srs != null ? srs.getHandle() : 0));
  }

  /**
   * Creates an envelope with a measure and z value range given by three-dimensional minimum and maximum point
   * coordinates.
   */
  public static CoreEnvelope createWithZM(
      double xmin,
      double ymin,
      double zmin,
      double mmin,
      double xmax,
      double ymax,
      double zmax,
      double mmax) {
    // Z and m ranges are given in min-then-max order, as in createWithM; a zero handle from native
    // code gives null.
    return wrapHandle(nativeCreateWithZM(xmin, ymin, zmin, mmin, xmax, ymax, zmax, mmax));
  }

  /**
   * Creates an envelope with z, m and spatial reference.
   */
  public static CoreEnvelope createWithZMSpatialReference(
      double minX,
      double minY,
      double minZ,
      double minM,
      double maxX,
      double maxY,
      double maxZ,
      double maxM,
      CoreSpatialReference srs) {
    // The parameter order is x, y, z, m for the minimum, then the same for the maximum, followed
    // by the spatial reference.
    return wrapHandle(nativeCreateWithZMSpatialReference(
        minX,
        minY,
        minZ,
        minM,
        maxX,
        maxY,
        maxZ,
        maxM,
        srs != null ? srs.getHandle() : 0));
  }

  private native static long nativeCreateWithCenterPoint(long centerPoint, double w, double h);

  private native static long nativeCreateWithCenterPointAndDepth(long centerPoint, double w, double h, double d);

  private native static long nativeCreateWithM(double xmin, double ymin, double mmin, double xmax, double ymax,
      double mmax);

  private native static long nativeCreateWithMSpatialReference(double minX, double minY, double minM, double maxX,
      double maxY, double maxM, long srs);

  private native static long nativeCreateWithPoints(long point1, long point2);

  private native static long nativeCreateWithXYSpatialReference(double x1, double y1, double x2, double y2, long srs);

  private native static long nativeCreateWithXYZSpatialReference(double x1, double y1, double z1, double x2, double y2,
      double z2, long srs);

  private native static long nativeCreateWithZM(double xmin, double ymin, double zmin, double mmin, double xmax,
      double ymax, double zmax, double mmax);

  private native static long nativeCreateWithZMSpatialReference(double minX, double minY, double minZ, double minM,
      double maxX, double maxY, double maxZ, double maxM, long srs);

  private native static long nativeGetCenter(long handle);

  private native static double nativeGetDepth(long handle);

  private native static double nativeGetHeight(long handle);

  private native static double nativeGetMMax(long handle);

  private native static double nativeGetMMin(long handle);

  private native static double nativeGetWidth(long handle);

  private native static double nativeGetXMax(long handle);

  private native static double nativeGetXMin(long handle);

  private native static double nativeGetYMax(long handle);

  private native static double nativeGetYMin(long handle);

  private native static double nativeGetZMax(long handle);

  private native static double nativeGetZMin(long handle);

}
