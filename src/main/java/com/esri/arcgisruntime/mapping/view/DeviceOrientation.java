package com.esri.arcgisruntime.mapping.view;

/**
 * Device orientations.
 */
public enum DeviceOrientation {

  /**
   * 0-degree clockwise rotation from natural device orientation.
   */
  PORTRAIT,

  /**
   * 90-degree clockwise rotation from natural device orientation.
   */
  LANDSCAPE_LEFT,

  /**
   * 180-degree clockwise rotation from natural device orientation.
   */
  REVERSE_PORTRAIT,

  /**
   * 270-degree clockwise rotation from natural device orientation.
   */
  LANDSCAPE_RIGHT
}
