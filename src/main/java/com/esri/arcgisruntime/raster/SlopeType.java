package com.esri.arcgisruntime.raster;

/**
 * Describes the units of slope.
 */
public enum SlopeType {

  /**
   * Indicates that no slope information should be calculated
   */
  NONE,

  /**
   * Indicates that slope values be reported in degrees
   */
  DEGREE,

  /**
   * Indicates that slope values be reported as the percentage increase for a corresponding percentage run
   */
  PERCENT_RISE,

  /**
   * Indicates that slope values be reported as a ratio of the percentage increase to the run
   */
  SCALED
}
