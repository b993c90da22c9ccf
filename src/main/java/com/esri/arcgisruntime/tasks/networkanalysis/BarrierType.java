package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Types of barriers that affect network analysis.
 */
public enum BarrierType {

  /**
   * A barrier that restricts travel.
   */
  RESTRICTION,

  /**
   * A barrier that adjusts the cost of travel.
   */
  COST_ADJUSTMENT
}
