package com.esri.arcgisruntime.geometry;

/**
 * Defines the IDs of the supported linear units.
 */
public enum LinearUnitId {

  /**
   * Linear unit in feet.
   */
  FEET,

  /**
   * Linear unit in inches.
   */
  INCHES,

  /**
   * Linear unit in kilometers.
   */
  KILOMETERS,

  /**
   * Linear unit in meters.
   */
  METERS,

  /**
   * Linear unit in millimeters.
   */
  MILLIMETERS,

  /**
   * Linear unit in miles.
   */
  MILES,

  /**
   * Linear unit in nautical miles.
   */
  NAUTICAL_MILES,

  /**
   * Linear unit in yards.
   */
  YARDS,

  /**
   * Linear unit in centimeters.
   */
  CENTIMETERS,

  /**
   * Unspecified unit.
   */
  OTHER
}
