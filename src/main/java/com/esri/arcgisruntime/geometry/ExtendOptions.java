package com.esri.arcgisruntime.geometry;

/**
 * Options for {@link GeometryEngine#extend(Polyline, Polyline, ExtendOptions...)}.
 */
public enum ExtendOptions {

  /**
   * The extended part takes the attributes (z, m) of the end it extends.
   */
  KEEP_END_ATTRIBUTES,

  /**
   * The extended part does not take the attributes of the end it extends.
   */
  NO_END_ATTRIBUTES
}
