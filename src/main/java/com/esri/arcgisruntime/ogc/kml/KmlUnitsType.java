package com.esri.arcgisruntime.ogc.kml;

/**
 * Defines the units for the x and y values used for overlay position and sizing.
 */
public enum KmlUnitsType {

  /**
   * The x and y coordinate represent a fraction from 0 to 1.
   */
  FRACTION,

  /**
   * The x and y coordinate represent the index of a pixel (x >= 1, y >= 1, units from the lower-left corner).
   */
  PIXELS,


  /**
   * The x and y coordinate represent the inset in pixels from an edge specified by x = horizontal, y = vertical.
   */
  INSET_PIXELS

}
