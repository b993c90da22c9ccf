package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Specifies the type of Geometry that the routes return.
 */
@SuppressWarnings("unused")
public enum RouteShapeType {

  /**
   * Does not return route geometries
   */
  NONE,

  /**
   * A simplified route geometry returned 'as the crow flies'
   */
  STRAIGHT_LINE,

  /**
   * Route geometry matching the underlying network data
   */
  TRUE_SHAPE_WITH_MEASURES
}
