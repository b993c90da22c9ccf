package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Represents how multiple overlapping service areas are represented in the results.
 */
public enum ServiceAreaOverlapGeometry {
  /**
   * Polygons overlap one another.
   */
  OVERLAP,
  /**
   * Overlapping polygons are dissolved.
   */
  DISSOLVE,
  /**
   * Overlapping polygons are split.
   */
  SPLIT
}
