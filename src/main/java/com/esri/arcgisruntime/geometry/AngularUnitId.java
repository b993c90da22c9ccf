package com.esri.arcgisruntime.geometry;

/**
 * Identifies the well-known angular units.
 */
public enum AngularUnitId {

  /**
   * These names must also exist in CoreAngularUnitId, because AngularUnit converts by name.
   */
  OTHER,

  RADIANS,

  DEGREES,

  MINUTES,

  SECONDS,

  GRADS
}
