package com.esri.arcgisruntime.geometry;

/**
 * The GeometryBuilderType that categorizes the type of GeometryBuilder.
 */
public enum GeometryBuilderType {

  /** A Point builder. */
  POINT_BUILDER,

  /** An Envelope builder. */
  ENVELOPE_BUILDER,

  /** A Polyline builder. */
  POLYLINE_BUILDER,

  /** A Polygon builder. */
  POLYGON_BUILDER,

  /** A Multipoint builder. */
  MULTIPOINT_BUILDER,
}
