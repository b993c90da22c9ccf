package com.esri.arcgisruntime.geometry;

/** Specifies the type of densified curve for a computed geodetic length or area.
 */
public enum GeodeticCurveType {
  /** The curve between any two points is the shortest path between them on the ellipsoid. */
  GEODESIC,

  /**
   * The curve between any two points crosses all meridians at the same angle.
   */
  LOXODROME,

  /**
   * The curve formed by a plane passing through the two points and the center of the ellipsoid.
   */
  GREAT_ELLIPTIC,

  /**
   * A normal section curve between the two points.
   */
  NORMAL_SECTION,

  /**
   * A shape preserving curve.
   */
  SHAPE_PRESERVING
}
