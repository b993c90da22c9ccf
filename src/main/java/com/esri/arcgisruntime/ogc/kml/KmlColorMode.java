package com.esri.arcgisruntime.ogc.kml;

/**
 * The mode in which color is interpreted, as either <i>normal</i>, or <i>random</i>.
 */
public enum KmlColorMode {
  
  /**
   * Indicates that color components are applied in normal order.
   */
  NORMAL,
  
  /**
   * Indicates that a random selection of color components is used to select a color component based on the {@code
   * Color} property.
   */
  RANDOM;
}
