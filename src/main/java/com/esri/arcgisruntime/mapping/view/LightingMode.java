package com.esri.arcgisruntime.mapping.view;

/**
 * Provides options for lighting the surface in a SceneView.
 */
public enum LightingMode {

  /**
   * No light used for rendering the scene.
   */
  NO_LIGHT,

  /**
   * Use light for rendering the scene.
   */
  LIGHT,

  /**
   * Use light and shadows for rendering the scene.
   */
  LIGHT_AND_SHADOWS
}
