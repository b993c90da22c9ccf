package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Represents how service area cutoffs are represented in the results.
 */
public enum ServiceAreaPolygonCutoffGeometry {
  /**
   * Return service area cutoffs as rings.
   */
  RINGS,
  /**
   * Return service area cutoffs as disks.
   */
  DISKS
}
