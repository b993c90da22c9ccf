package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeodesicSectorParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 *  Geodesic sector parameters contain information needed to generate a geodesic sector geometry.
 */
public final class GeodesicSectorParameters {

  /**
   * All values live in this core object, and the getters and setters read and write it directly.
   */
  private final CoreGeodesicSectorParameters mCoreGeodesicSectorParameters;
  /**
   * Wrapper around the core center. It is built on the first getCenter() call and cleared by
   * setCenter().
   */
  private Point mCenter;

  /**
   * Creates an empty instance of the geodesic sector parameters.
   */
  public GeodesicSectorParameters() {

    // The core object starts empty, and any value not set later keeps the core's default.
    this(new CoreGeodesicSectorParameters());
  }

  /**
   * Creates an instance of the geodesic sector parameters with initial values.
   *
   * @param axisDirection a double precision value rotation about the sector center.
   * @param angularUnit the angular unit of the axis direction and start direction. May be null.
   * @param center the Point at the sector center.
   * @param linearUnit the linear unit of the center Z (exterior height) and the axis lengths. May
   *     be null.
   * @param maxPointCount the maximum number of vertices.
   * @param maxSegmentLength a double precision value that defines the maximum distance between
   *     points that comprise a line segment when generating a curve.
   * @param geometryType the type of geometry that will be returned.
   * @param semiAxis1Length a double precision value that defines the length of the first axis.
   * @param semiAxis2Length a double precision value that defines the length of the second axis.
   * @param sectorAngle a double precision value that defines the angle of the sector.
   * @param startDirection a double precision value that defines the rotation about the sector
   *     center from which the first axis is measured.
   * @throws NullPointerException if center or geometryType is null.
   */
  public GeodesicSectorParameters(double axisDirection, AngularUnit angularUnit,
      Point center, LinearUnit linearUnit, long maxPointCount,
      double maxSegmentLength, GeometryType geometryType, double semiAxis1Length,
      double semiAxis2Length, double sectorAngle, double startDirection) {

    // The checks run in the static helper because this(...) must come first in a constructor.
    this(createCoreFromParameters(axisDirection, angularUnit, center, linearUnit,
        maxPointCount, maxSegmentLength, geometryType,
        semiAxis1Length, semiAxis2Length, sectorAngle, startDirection));
  }

  /**
   * Creates an instance of the geodesic sector parameters with minimum required inputs.
   *
   * @param center the Point at the sector center.
   * @param semiAxis1Length a double precision value that defines the length of the first axis.
   * @param semiAxis2Length a double precision value that defines the length of the second axis.
   * @param sectorAngle a double precision value that defines the angle of the sector.
   * @param startDirection a double precision value that defines the rotation about the sector
   *     center from which the first axis is measured.
   * @throws NullPointerException if center is null.
   */
  public GeodesicSectorParameters(Point center, double semiAxis1Length,
      double semiAxis2Length, double sectorAngle, double startDirection) {

    // Center is null-checked inside the helper before the core object is built.
    this(createCoreFromCenter(center, semiAxis1Length, semiAxis2Length, sectorAngle, startDirection));
  }

  /**
   * Only center and geometryType are required. A null angular or linear unit reaches the core as
   * null, whereas the setters reject it.
   */
  private static CoreGeodesicSectorParameters createCoreFromParameters(
      double axisDirection,
      AngularUnit angularUnit, Point center, LinearUnit linearUnit,
      long maxPointCount, double maxSegmentLength, GeometryType geometryType,
      double semiAxis1Length, double semiAxis2Length, double sectorAngle, double startDirection) {

    Preconditions.checkNotNull(center, "center");
    Preconditions.checkNotNull(geometryType, "geometryType");

    // Four doubles follow geometryType in the order semiAxis1Length, semiAxis2Length, sectorAngle,
    // startDirection. A swap would still compile, so keep this order in step with the core
    // constructor.
    return new CoreGeodesicSectorParameters(axisDirection,
        angularUnit == null ? null : angularUnit.getInternal(),
        center.getInternal(),
        linearUnit == null ? null : linearUnit.getInternal(),
        maxPointCount, maxSegmentLength, ValueConverter.toCoreGeometryType(geometryType),
        semiAxis1Length, semiAxis2Length, sectorAngle, startDirection);
  }

  /**
   * Center must be rejected before getInternal() is called on it. The lengths and angles are
   * passed through without checks.
   */
  private static CoreGeodesicSectorParameters createCoreFromCenter(Point center,
      double semiAxis1Length, double semiAxis2Length, double sectorAngle, double startDirection) {
    Preconditions.checkNotNull(center, "center");

    // Same trailing order as the full form: the two axis lengths, then sectorAngle, then
    // startDirection.
    return new CoreGeodesicSectorParameters(center.getInternal(),
        semiAxis1Length, semiAxis2Length, sectorAngle, startDirection);
  }

  private GeodesicSectorParameters(
      CoreGeodesicSectorParameters coreGeodesicSectorParameters) {
    // The given core object is kept as is, whether it came from a constructor or from
    // createFromInternal.
    mCoreGeodesicSectorParameters = coreGeodesicSectorParameters;
  }

  /**
   * A double precision value that defines the rotation about the sector center.
   *
   * @return the axis direction
   */
  public double getAxisDirection() {
    return mCoreGeodesicSectorParameters.getAxisDirection();
  }

  /**
   * The angular unit of the axis direction and the sector angle.
   *
   * @return the angular unit.
   */
  public AngularUnit getAngularUnit() {
    return AngularUnit.createFromInternal(mCoreGeodesicSectorParameters.getAngularUnit());
  }

  /**
   * The point at the sector center.
   *
   * @return the point at the sector center.
   */
  public Point getCenter() {
    // Repeat calls return the same Point instance until setCenter() is called.
    if (mCenter == null) {
      mCenter = Point.createFromInternal(mCoreGeodesicSectorParameters.getCenter());
    }
    return mCenter;
  }

  /**
   * The type of geometry that will be returned.
   *
   * @return the geometry type.
   */
  public GeometryType getGeometryType() {
    return ValueConverter.fromCoreGeometryType(mCoreGeodesicSectorParameters.getGeometryType());
  }

  /**
   * The maximum number of vertices that comprise the curve returned.
   *
   * @return the maximum number of points to extract.
   */
  public long getMaxPointCount() {
    return mCoreGeodesicSectorParameters.getMaxPointCount();
  }

  /**
   * A double precision value that defines the maximum distance between points that comprise a line
   * segment when generating a curve.
   *
   * @return the maximum segment length of the curve.
   */
  public double getMaxSegmentLength() {
    return mCoreGeodesicSectorParameters.getMaxSegmentLength();
  }

  /**
   * A double precision value that defines the length of the first axis.
   *
   * @return the length of the first axis.
   */
  public double getSemiAxis1Length() {
    return mCoreGeodesicSectorParameters.getSemiAxis1Length();
  }

  /**
   * A double precision value that defines the length of the second axis.
   *
   * @return the length of the second axis.
   */
  public double getSemiAxis2Length() {
    return mCoreGeodesicSectorParameters.getSemiAxis2Length();
  }

  /**
   * The linear unit of the center Z (exterior height) and the axis lengths.
   *
   * @return the linear unit of the center Z (exterior height) and the axis length.
   */
  public LinearUnit getLinearUnit() {
    return LinearUnit.createFromInternal(mCoreGeodesicSectorParameters.getLinearUnit());
  }

  /**
   * A double precision value that defines the angle of the sector.
   *
   * @return the sector angle.
   */
  public double getSectorAngle() {
    return mCoreGeodesicSectorParameters.getSectorAngle();
  }

  /**
   * A double precision value that defines the rotation about the sector center from which the first
   * axis is measured.
   *
   * @return the start direction.
   */
  public double getStartDirection() {
    return mCoreGeodesicSectorParameters.getStartDirection();
  }

  /**
   * A double precision value rotation about the sector center.
   *
   * @param axisDirection the axis direction.
   */
  public void setAxisDirection(double axisDirection) {
    mCoreGeodesicSectorParameters.setAxisDirection(axisDirection);
  }

  /**
   * The angular unit of the axis direction and the sector angle.
   *
   * @param angularUnit the angular units of the axis direction and the sector angle.
   * @throws NullPointerException if angularUnit is null.
   */
  public void setAngularUnit(AngularUnit angularUnit) {
    // A null unit is rejected here, so once a unit is set it cannot be cleared through this
    // setter.
    Preconditions.checkNotNull(angularUnit, "angularUnit");
    mCoreGeodesicSectorParameters.setAngularUnit(angularUnit.getInternal());
  }

  /**
   * The point at the sector center.
   *
   * @param center the point at the sector center.
   * @throws NullPointerException if center is null.
   */
  public void setCenter(Point center) {
    Preconditions.checkNotNull(center, "center");
    mCoreGeodesicSectorParameters.setCenter(center.getInternal());
    // Drop the cached wrapper so the next getCenter() wraps the new core center.
    mCenter = null;
  }

  /**
   * The type of geometry that will be returned.
   *
   * @param geometryType the type of geometry.
   * @throws NullPointerException if geometryType is null.
   */
  public void setGeometryType(GeometryType geometryType) {
    Preconditions.checkNotNull(geometryType, "geometryType");
    mCoreGeodesicSectorParameters.setGeometryType(ValueConverter.toCoreGeometryType(geometryType));
  }

  /**
   * The maximum number of vertices that will comprise the curve returned.
   *
   * @param maxPointCount the maximum number of points.
   */
  public void setMaxPointCount(int maxPointCount) {
    mCoreGeodesicSectorParameters.setMaxPointCount(maxPointCount);
  }

  /**
   * A double precision value that defines the maximum distance between points that comprise a line
   * segment when generating the sector curve.
   *
   * @param maxSegmentLength the maximum distance between points.
   */
  public void setMaxSegmentLength(double maxSegmentLength) {
    mCoreGeodesicSectorParameters.setMaxSegmentLength(maxSegmentLength);
  }

  /**
   * A double precision value that defines the length of the first axis.
   *
   * @param semiAxis1Length the first semi-axis length.
   */
  public void setSemiAxis1Length(double semiAxis1Length) {
    mCoreGeodesicSectorParameters.setSemiAxis1Length(semiAxis1Length);
  }

  /**
   * A double precision value that defines the length of the second axis.
   *
   * @param semiAxis2Length the second semi-axis length.
   */
  public void setSemiAxis2Length(double semiAxis2Length) {
    mCoreGeodesicSectorParameters.setSemiAxis2Length(semiAxis2Length);
  }

  /**
   * The linear unit of the center Z (exterior height) and the axis lengths.
   *
   * @param linearUnit the linear unit.
   * @throws NullPointerException if linearUnit is null.
   */
  public void setLinearUnit(LinearUnit linearUnit) {
    Preconditions.checkNotNull(linearUnit, "linearUnit");
    mCoreGeodesicSectorParameters.setLinearUnit(linearUnit.getInternal());
  }

  /**
   * A double precision value that defines the angle of the sector.
   *
   * @param sectorAngle the angle of the sector.
   */
  public void setSectorAngle(double sectorAngle) {
    mCoreGeodesicSectorParameters.setSectorAngle(sectorAngle);
  }

  /**
   * A double precision value that defines the rotation about the sector center from which the first
   * axis is measured.
   *
   * @param startDirection the direction of the first axis.
   */
  public void setStartDirection(double startDirection) {
    mCoreGeodesicSectorParameters.setStartDirection(startDirection);
  }

  /**
   * This returns the live core object, and changes made on it show through the getters. The
   * exception is a center already cached by getCenter(), which keeps the old value.
   */
  public CoreGeodesicSectorParameters getInternal() {
    return mCoreGeodesicSectorParameters;
  }

  /**
   * Creates an external API object from an internal, JNI-supplied object.
   *
   * @param coreGeodesicSectorParameters a JNI object to be converted to an external API object.
   * @return A GeodesicSectorParameters representing the JNI object, or null if the JNI object is
   *     null.
   */
  static public GeodesicSectorParameters createFromInternal(
      CoreGeodesicSectorParameters coreGeodesicSectorParameters) {
    // A null core object gives null rather than an empty wrapper.
    return coreGeodesicSectorParameters != null ?
        new GeodesicSectorParameters(coreGeodesicSectorParameters) : null;
  }
}
