package com.esri.arcgisruntime.geometry;

/**
 * Specifies the behavior of an offset operation.
 */
public enum GeometryOffsetType {
  
  /**
   * Mitered joins.
   */
  MITERED,
  
  /**
   * Bevelled joins.
   */
  BEVELLED,
  
  /**
   * Rounded joins.
   */
  ROUNDED,
  
  /**
   * Squared joins.
   */
  SQUARED
}
