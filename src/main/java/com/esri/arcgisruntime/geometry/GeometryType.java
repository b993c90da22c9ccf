package com.esri.arcgisruntime.geometry;

/**
 * The type of the geometry.
 *
 */
public enum GeometryType {

  /**
   * A point.
   * <p>
   * See {@link Point}.
   * 
   */
  POINT,

  /**
   * A bounding box. See {@link Envelope}.
   * 
   */
  ENVELOPE,

  /**
   * A polyline. See {@link Polyline}.
   * 
   */
  POLYLINE,

  /**
   * A polygon. See {@link Polygon}.
   * 
   */
  POLYGON,

  /**
   * A Multipoint.
   * <p>
   * See {@link Multipoint}.
   * 
   */
  MULTIPOINT,

  /**
   * The type of the geometry is not known.
   * 
   */
  UNKNOWN
}
