package com.esri.arcgisruntime.mapping.view;

/**
 * Drawn status of the map.
 */
public enum DrawStatus {
  /**
   * Map is in the process of drawing.
   */
  IN_PROGRESS,

  /**
   * Map is fully drawn.
   */
  COMPLETED,
}
