package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Represents the format of the route directions.
 */
public enum DirectionsStyle {

  /**
   * Desktop style directions.
   */
  DESKTOP,

  /**
   * Navigation style directions.
   */
  NAVIGATION,

  /**
   * Campus style directions.
   */
  CAMPUS;
}
