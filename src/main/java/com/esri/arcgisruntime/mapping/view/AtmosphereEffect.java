package com.esri.arcgisruntime.mapping.view;

/**
 * The atmosphere effect.
 */
public enum AtmosphereEffect {
  /**
   * No atmosphere.
   */
  NONE,

  /**
   * Horizon only atmosphere.
   */
  HORIZON_ONLY,

  /**
   * Realistic atmosphere.
   */
  REALISTIC

}
