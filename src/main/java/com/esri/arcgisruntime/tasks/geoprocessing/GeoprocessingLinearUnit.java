package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnit;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Represents a linear distance in a geoprocessing task parameter.
 */

public final class GeoprocessingLinearUnit extends GeoprocessingParameter {

  /**
   * All state lives in this core object; getters and setters forward to it, so Java-side copies
   * can only go stale where a field below caches a conversion.
   */
  private final CoreGeoprocessingLinearUnit mCoreGeoprocessingLinearUnit;

  /**
   * Cached on first call to getLinearUnit and never cleared; setUnit does not reset it, so after
   * setUnit this may still report the earlier unit.
   */
  private LinearUnit mLinearUnit;

  /**
   * Constructs a new GeoprocessingLinearUnit with the default values.
   */
  public GeoprocessingLinearUnit() {
    this(new CoreGeoprocessingLinearUnit());
  }

  /**
   * Constructs a new GeoprocessingLinearUnit from the specified distance.
   *
   * @param distance value of the linear distance
   */
  public GeoprocessingLinearUnit(double distance) {
    this(new CoreGeoprocessingLinearUnit(distance));
  }

  /**
   * Constructs a new GeoprocessingLinearUnit from the specified linear unit, with a distance of zero.
   *
   * @param linearUnit representing the linear unit
   */
  public GeoprocessingLinearUnit(LinearUnit linearUnit) {
    // Delegates with a distance of 0.0, so a unit-only instance reads back getDistance() == 0.0
    // until setDistance is called.
    this(0.0, linearUnit);
  }

  /**
   * Constructs a new GeoprocessingLinearUnit from the specified linear unit identifier, with a distance of zero.
   *
   * @param linearUnitId specifying the linear unit
   */
  public GeoprocessingLinearUnit(LinearUnitId linearUnitId) {
    this(0.0, linearUnitId);
  }

  /**
   * Constructs a new GeoprocessingLinearUnit from the specified distance and unit.
   *
   * @param distance value of the linear distance
   * @param unit representing the linear unit
   */
  public GeoprocessingLinearUnit(double distance, Unit unit) {
    // The null check runs inside createCoreUnit because it must finish before the this(...) call,
    // which has to be the first statement.
    this(createCoreUnit(distance, unit));
  }

  /**
   * Constructs a new GeoprocessingLinearUnit from the specified distance and linear unit.
   *
   * @param distance value of the linear distance
   * @param linearUnit representing the linear unit
   */
  public GeoprocessingLinearUnit(double distance, LinearUnit linearUnit) {
    this(createCoreUnit(distance, linearUnit));
  }

  /**
   * Constructs a new GeoprocessingLinearUnit from the specified distance and linear unit identifier.
   *
   * @param distance value of the linear distance
   * @param linearUnitId specifying the linear unit
   */
  public GeoprocessingLinearUnit(double distance, LinearUnitId linearUnitId) {
    this(createCoreUnit(distance, linearUnitId));
  }

  /**
   * Constructs a new GeoprocessingLinearUnit from a native CoreGeoprocessingLinearUnit.
   */
  private GeoprocessingLinearUnit(CoreGeoprocessingLinearUnit coreGeoprocessingLinearUnit) {
    // The superclass keeps the same core reference, so getInternal() and this class operate on one
    // native object.
    super(coreGeoprocessingLinearUnit);
    mCoreGeoprocessingLinearUnit = coreGeoprocessingLinearUnit;
  }

  /**
   * Creates a CoreGeoprocessingLinearUnit.
   */
  private static CoreGeoprocessingLinearUnit createCoreUnit(double distance, Unit unit) {
    // Rejects null before ValueConverter.convert is reached, naming the argument "unit" in the
    // failure.
    Preconditions.checkNotNull(unit, "unit");

    return new CoreGeoprocessingLinearUnit(distance, ValueConverter.convert(unit));
  }

  /**
   * Creates a CoreGeoprocessingLinearUnit.
   */
  private static CoreGeoprocessingLinearUnit createCoreUnit(double distance, LinearUnit linearUnit) {
    Preconditions.checkNotNull(linearUnit, "linearUnit");

    // Passes the core handle of the LinearUnit rather than converting it to the Unit enum, so
    // units outside Unit can still be given.
    return new CoreGeoprocessingLinearUnit(distance, linearUnit.getInternal());
  }

  /**
   * Creates a CoreGeoprocessingLinearUnit.
   */
  private static CoreGeoprocessingLinearUnit createCoreUnit(double distance, LinearUnitId linearUnitId) {
    Preconditions.checkNotNull(linearUnitId, "linearUnitId");

    return new CoreGeoprocessingLinearUnit(distance, ValueConverter.convert(linearUnitId));
  }

  /**
   * Gets the linear distance unit type.
   */
  public Unit getUnit() {
    return ValueConverter.convert(mCoreGeoprocessingLinearUnit.getUnit());
  }

  /**
   * Gets the linear distance unit as represented by the linear unit class.
   *
   * @see LinearUnit
   */
  public LinearUnit getLinearUnit() {
    // Lazy cache; a unit changed later through setUnit is not reflected because the field is not
    // reset.
    if (mLinearUnit == null) {

      // The cast holds only while the converter returns a LinearUnit for this core type.
      mLinearUnit = (LinearUnit) ValueConverter.convert(mCoreGeoprocessingLinearUnit.getLinearUnit());
    }
    return mLinearUnit;
  }

  /**
   * Sets the linear distance unit type.
   *
   * @param unit value to set as the unit type
   */
  public void setUnit(Unit unit) {
    Preconditions.checkNotNull(unit, "unit");

    // Updates only the core object; any LinearUnit already cached in mLinearUnit stays as it was.
    mCoreGeoprocessingLinearUnit.setUnit(ValueConverter.convert(unit));
  }

  /**
   * Gets the geoprocessing service linear distance.
   *
   * @return distance value of the linear distance.
   */
  public double getDistance() {
    return mCoreGeoprocessingLinearUnit.getDistance();
  }

  /**
   * Sets the geoprocessing service linear distance.
   *
   * @param distance value to set as the distance.
   */
  public void setDistance(double distance) {
    mCoreGeoprocessingLinearUnit.setDistance(distance);
  }

  /**
   * Creates a GeoprocessingLinearUnit from a CoreGeoprocessingLinearUnit.
   */
  public static GeoprocessingLinearUnit createFromInternal(CoreGeoprocessingLinearUnit CoreGeoprocessingLinearUnit) {
    // A null core maps to null rather than throwing, so callers get null for an absent native
    // value.
    return CoreGeoprocessingLinearUnit != null ? new GeoprocessingLinearUnit(CoreGeoprocessingLinearUnit) : null;
  }

  /**
   * Linear unit type.
   */
  public enum Unit {

    /**
     * These constants are converted to and from core values by ValueConverter, so adding or
     * renaming one needs a matching mapping there.
     */
    CENTIMETER, DECIMETER, KILOMETER, METER, MILLIMETER, POINT, US_NAUTICAL_MILE, US_SURVEY_FOOT, US_SURVEY_INCH, US_SURVEY_MILE, US_SURVEY_YARD
  }
}
