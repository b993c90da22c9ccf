package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeodesicEllipseParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 *  Geodesic ellipse parameters contain information necessary to create a geodesic ellipse.
 */
public final class GeodesicEllipseParameters {

  /**
   * All values live in this core object, and the getters and setters read and write it directly.
   */
  private final CoreGeodesicEllipseParameters mCoreGeodesicEllipseParameters;
  /**
   * Wrapper around the core center. It is built on the first getCenter() call and dropped by
   * setCenter(), so it never outlives the value it wraps.
   */
  private Point mCenter;

  /**
   * Creates an empty set of geodesic ellipse parameters.
   */
  public GeodesicEllipseParameters() {

    // The core object starts empty, and any value not set later keeps whatever default the core
    // gives it.
    this(new CoreGeodesicEllipseParameters());
  }

  /**
   * Creates a set of geodesic ellipse parameters initialized with values.
   *
   * @param axisDirection in degrees of rotation about the ellipse center.
   * @param angularUnit the angular unit of the axis direction. May be null.
   * @param center the point at the center of the ellipse.
   * @param linearUnit the linear unit of the center Z (exterior height). May be null.
   * @param maxPointCount the maximum number of vertices.
   * @param maxSegmentLength the maximum length of a line segment that comprises the ellipse.
   * @param geometryType the type of geometry that will be returned.
   * @param semiAxis1Length the length of the first axis.
   * @param semiAxis2Length the length of the second axis.
   * @throws NullPointerException if center or geometryType is null.
   */
  public GeodesicEllipseParameters(double axisDirection, AngularUnit angularUnit,
      Point center, LinearUnit linearUnit, int maxPointCount,
      double maxSegmentLength, GeometryType geometryType, double semiAxis1Length,
      double semiAxis2Length) {

    // The argument checks run in a static helper because this(...) must be the first statement, so
    // nothing can run before it in this constructor.
    this(createCoreFromParameters(axisDirection, angularUnit, center, linearUnit,
        maxPointCount, maxSegmentLength, geometryType, semiAxis1Length, semiAxis2Length)
    );
  }

  /**
   * Creates a set of geodesic ellipse parameters initialized with a minimal set of values.
   *
   * @param center the point at the center of the ellipse.
   * @param semiAxis1Length the length of the first axis.
   * @param semiAxis2Length the length of the second axis.
   * @throws NullPointerException if center is null.
   */
  public GeodesicEllipseParameters(Point center, double semiAxis1Length,
      double semiAxis2Length) {

    // Center is null-checked inside the helper, ahead of the delegating this(...) call.
    this(createCoreFromCenter(center, semiAxis1Length, semiAxis2Length));
  }

  /**
   * A null center must be rejected before getInternal() is called on it. The two axis lengths are
   * passed through without checks.
   */
  private static CoreGeodesicEllipseParameters createCoreFromCenter(Point center,
      double semiAxis1Length, double semiAxis2Length) {

    Preconditions.checkNotNull(center, "center");

    return new CoreGeodesicEllipseParameters(center.getInternal(),
        semiAxis1Length, semiAxis2Length);
  }

  /**
   * Only center and geometryType are required. A null unit reaches the core as null, whereas the
   * unit setters reject null.
   */
  private static CoreGeodesicEllipseParameters createCoreFromParameters(double axisDirection,
      AngularUnit angularUnit, Point center,
      LinearUnit linearUnit, int maxPointCount, double maxSegmentLength,
      GeometryType geometryType, double semiAxis1Length, double semiAxis2Length) {

    Preconditions.checkNotNull(center, "center");
    Preconditions.checkNotNull(geometryType, "geometryType");

    // Both axis lengths are doubles, just like axisDirection and maxSegmentLength, so swapping
    // positions here would still compile. Keep the order the core constructor expects.
    return new CoreGeodesicEllipseParameters(axisDirection,
        angularUnit == null ? null : angularUnit.getInternal(),
        center.getInternal(),
        linearUnit == null ? null : linearUnit.getInternal(),
        maxPointCount, maxSegmentLength, ValueConverter.toCoreGeometryType(geometryType),
        semiAxis1Length, semiAxis2Length);
  }

  /**
   * Every public constructor and createFromInternal come through here. The given core object is
   * kept as is.
   */
  private GeodesicEllipseParameters(CoreGeodesicEllipseParameters coreGeodesicEllipseParameters) {

    mCoreGeodesicEllipseParameters = coreGeodesicEllipseParameters;
  }

  /**
   * Returns the axis direction in degrees of rotation about the ellipse center.
   *
   * @return the axis direction.
   */
  public double getAxisDirection() {

    return mCoreGeodesicEllipseParameters.getAxisDirection();
  }

  /**
   * Returns the angular unit of the axis direction.
   *
   * @return the angular unit.
   */
  public AngularUnit getAngularUnit() {

    return AngularUnit.createFromInternal(mCoreGeodesicEllipseParameters.getAngularUnit());
  }

  /**
   * Returns the point at the center of the ellipse.
   *
   * @return the point at the center of the ellipse.
   */
  public Point getCenter() {

    // Repeat calls return the same Point instance until setCenter() is called.
    if (mCenter == null) {
      mCenter = Point.createFromInternal(mCoreGeodesicEllipseParameters.getCenter());
    }

    return mCenter;
  }

  /**
   * Returns the type of geometry that will be returned.
   *
   * @return the geometry type.
   */
  public GeometryType getGeometryType() {

    return ValueConverter.fromCoreGeometryType(mCoreGeodesicEllipseParameters.getGeometryType());
  }

  /**
   * Returns the maximum number of vertices that comprise the curve returned.
   *
   * @return the maximum point count.
   */
  public long getMaxPointCount() {

    return mCoreGeodesicEllipseParameters.getMaxPointCount();
  }

  /**
   * The maximum distance between points that comprise a line segment, defined in LinearUnits.
   *
   * @return the maximum distance between points.
   */
  public double getMaxSegmentLength() {

    return mCoreGeodesicEllipseParameters.getMaxSegmentLength();
  }

  /**
   * Returns the length of the first axis.
   *
   * @return the length of the first axis.
   */
  public double getSemiAxis1Length() {

    return mCoreGeodesicEllipseParameters.getSemiAxis1Length();
  }

  /**
   * Returns the length of the second axis.
   *
   * @return the length of the second axis.
   */
  public double getSemiAxis2Length() {

    return mCoreGeodesicEllipseParameters.getSemiAxis2Length();
  }

  /**
   * Returns the linear unit of the center Z (exterior height).
   *
   * @return the linear unit.
   */
  public LinearUnit getLinearUnit() {

    return LinearUnit.createFromInternal(mCoreGeodesicEllipseParameters.getLinearUnit());
  }

  /**
   * Sets the axis direction in degrees of rotation about the ellipse center.
   *
   * @param axisDirection the axis direction in degrees of rotation.
   */
  public void setAxisDirection(double axisDirection) {

    mCoreGeodesicEllipseParameters.setAxisDirection(axisDirection);
  }

  /**
   * Sets the angular unit of the axis direction.
   *
   * @param angularUnit the angular unit.
   * @throws NullPointerException if angularUnit is null.
   */
  public void setAngularUnit(AngularUnit angularUnit) {
    // Unlike the full constructor, this setter rejects null, so a unit cannot be cleared through
    // it.
    Preconditions.checkNotNull(angularUnit, "angularUnit");
    mCoreGeodesicEllipseParameters.setAngularUnit(angularUnit.getInternal());
  }

  /**
   * Sets the point at the center of the ellipse.
   *
   * @param center the point at the center of the ellipse.
   * @throws NullPointerException if center is null.
   */
  public void setCenter(Point center) {
    Preconditions.checkNotNull(center, "center");
    mCoreGeodesicEllipseParameters.setCenter(center.getInternal());

    // Drop the cached wrapper so the next getCenter() reads the new core center instead of the old
    // one.
    mCenter = null;
  }

  /**
   * Sets the type of geometry that will be returned.
   *
   * @param geometryType the geometry type.
   * @throws NullPointerException if geometryType is null.
   */
  public void setGeometryType(GeometryType geometryType) {
    Preconditions.checkNotNull(geometryType, "geometryType");
    mCoreGeodesicEllipseParameters.setGeometryType(ValueConverter.toCoreGeometryType(geometryType));
  }

  /**
   * Sets the maximum number of vertices that comprise the curve returned.
   *
   * @param maxPointCount the maximum number of vertices.
   */
  public void setMaxPointCount(int maxPointCount) {
    mCoreGeodesicEllipseParameters.setMaxPointCount(maxPointCount);
  }

  /**
   * Sets the maximum distance between points that comprise a line segment, defined in LinearUnits,
   * when generating the ellipse curve.
   *
   * @param maxSegmentLength the maximum distance between points.
   */
  public void setMaxSegmentLength(double maxSegmentLength) {
    mCoreGeodesicEllipseParameters.setMaxSegmentLength(maxSegmentLength);
  }

  /**
   * Sets the length of the first axis.
   *
   * @param semiAxis1Length the length of the first axis.
   */
  public void setSemiAxis1Length(double semiAxis1Length) {
    mCoreGeodesicEllipseParameters.setSemiAxis1Length(semiAxis1Length);
  }

  /**
   * Sets the length of the second axis.
   *
   * @param semiAxis2Length the length of the second axis.
   */
  public void setSemiAxis2Length(double semiAxis2Length) {
    mCoreGeodesicEllipseParameters.setSemiAxis2Length(semiAxis2Length);
  }

  /**
   * Sets the linear unit of the center Z (exterior height).
   *
   * @param linearUnit the linear unit.
   * @throws NullPointerException if linearUnit is null.
   */
  public void setLinearUnit(LinearUnit linearUnit) {
    Preconditions.checkNotNull(linearUnit, "linearUnit");
    mCoreGeodesicEllipseParameters.setLinearUnit(linearUnit == null ? null : linearUnit.getInternal());
  }

  /**
   * Package callers get the live core object, not a copy held by this wrapper.
   */
  CoreGeodesicEllipseParameters getInternal() {
    return mCoreGeodesicEllipseParameters;
  }

  /**
   * A null core object gives null, so a core result can be passed straight through.
   */
  public static GeodesicEllipseParameters createFromInternal(
      CoreGeodesicEllipseParameters geodesicEllipseParameters) {

    return geodesicEllipseParameters != null ?
        new GeodesicEllipseParameters(geodesicEllipseParameters) : null;
  }
}
