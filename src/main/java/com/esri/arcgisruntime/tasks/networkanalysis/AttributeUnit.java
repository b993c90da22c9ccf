package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * The units of an attribute such as distance measured in meters.
 */
public enum AttributeUnit {
  /**
   * Unknown unit.
   */
  UNKNOWN,

  /**
   * International foot.
   */
  FEET,

  /**
   * International mile.
   */
  MILES,

  /**
   * Meters.
   */
  METERS,

  /**
   * Kilometers.
   */
  KILOMETERS,

  /**
   * A nautical mile is 1852 meters.
   */
  NAUTICAL_MILES,

  /**
   * Decimal degrees.
   */
  DECIMAL_DEGREES,

  /**
   * Minutes.
   */
  MINUTES,

  /**
   * Hours.
   */
  HOURS
}
