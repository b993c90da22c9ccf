package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Represents the detail of the service area polygons.
 */
public enum ServiceAreaPolygonDetail {
  /**
   * Generalized polygons.
   */
  GENERALIZED,
  /**
   * Standard polygons.
   */
  STANDARD,
  /**
   * High detail polygons.
   */
  HIGH
}
