package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Options for curb approach behavior when traveling to and from a stop in a route
 */
public enum CurbApproach {

  /**
   * Unknown curb approach.
   */
  UNKNOWN,

  /**
   * Specifies a curb approach of either side of the vehicle.
   */
  EITHER_SIDE,

  /**
   * Specifies a curb approach of only from the left side of the vehicle.
   */
  LEFT_SIDE,

  /**
   * Specifies a curb approach of only from the right side of the vehicle.
   */
  RIGHT_SIDE,

  /**
   * Specifies that route computations can pass the input location but cannot perform a U-turn at the location.
   */
  NO_UTURN;

}
