package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeodeticDistanceResult;

/**
 * Contains information about the shortest known distance between the first and second points.
 */
public final class GeodeticDistanceResult {

  /**
   * All values are read from this core result on each call, except the two units below.
   */
  private final CoreGeodeticDistanceResult mCoreGeodeticDistanceResult;
  private AngularUnit mAngularUnit;
  private LinearUnit mLinearUnit;

  /**
   * A null core result gives null, not an empty result.
   */
  static public GeodeticDistanceResult createFromInternal(
      CoreGeodeticDistanceResult coreGeodeticDistanceResult) {
    return coreGeodeticDistanceResult != null ? new GeodeticDistanceResult(
        coreGeodeticDistanceResult) : null;
  }

  private GeodeticDistanceResult(CoreGeodeticDistanceResult coreGeodeticDistanceResult) {
    mCoreGeodeticDistanceResult = coreGeodeticDistanceResult;
  }

  /**
   * The shortest known distance between the first and second points.
   *
   * @return the shortest known distance between the first and second points.
   */
  public double getDistance() {
    return mCoreGeodeticDistanceResult.getDistance();
  }

  /**
   * The AngularUnit used for measuring azimuth. Forward and Reverse azimuths are defined in this
   * unit.
   *
   * @return the AngularUnit used for measuring azimuth, may be null.
   */
  public AngularUnit getAzimuthUnit() {
    // The unit is cached after the first lookup. If no unit comes back, the field stays null and
    // the next call asks the core again.
    if (mAngularUnit == null) {
      mAngularUnit = AngularUnit.createFromInternal(mCoreGeodeticDistanceResult.getAzimuthUnit());
    }
    return mAngularUnit;
  }

  /**
   * The LinearUnit used to measure distance.
   *
   * @return the LinearUnit used to measure distance, may be null.
   */
  public LinearUnit getDistanceUnit() {
    // Cached the same way as the azimuth unit. A null result is not cached.
    if (mLinearUnit == null) {
      mLinearUnit = LinearUnit.createFromInternal(mCoreGeodeticDistanceResult.getDistanceUnit());
    }
    return mLinearUnit;
  }

  /**
   * The forward azimuth of the shortest known distance, from the first point to the second point.
   *
   * @return the first azimuth.
   */
  public double getAzimuth1() {
    return mCoreGeodeticDistanceResult.getAzimuth1();
  }

  /**
   * The reverse azimuth of the shortest known distance, from the second point to the first point.
   *
   * @return the second azimuth.
   */
  public double getAzimuth2() {
    return mCoreGeodeticDistanceResult.getAzimuth2();
  }
}
