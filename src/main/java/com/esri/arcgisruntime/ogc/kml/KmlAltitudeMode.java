package com.esri.arcgisruntime.ogc.kml;

/**
 * The mode in which a KML geometry’s altitude value is interpreted, and whether the altitude is measured relative to
 * sea level or to the ground.
 */
public enum KmlAltitudeMode {

  /**
   * Indicates that a point's elevation value is sampled from the map's Surface and used for drawing.
   */
  CLAMP_TO_GROUND,

  /**
   * Indicates that a point's elevation value is sampled from the map's Surface and the <i>altitude</i> value from the
   * KML is added to it.
   */
  RELATIVE_TO_GROUND,

  /**
   * Indicates that the <i>altitude</i> value is an absolute value.
   */
  ABSOLUTE;
}
