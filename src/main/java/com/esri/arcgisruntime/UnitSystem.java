package com.esri.arcgisruntime;

/** Defines the units system. */
public enum UnitSystem {

  /**
   * Imperial units.
   *
   */
  IMPERIAL,

  /**
   * Metric units.
   *
   */
  METRIC
}
