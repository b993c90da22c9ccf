package com.esri.arcgisruntime.tasks.networkanalysis;

/** 
 * The travel direction indicating the direction of travel around the facilities. 
 */
public enum TravelDirection {

  /** Traveling from the facilities to generate a service area. */
  FROM_FACILITY,

  /** Traveling to the facilities to generate a service area. */
  TO_FACILITY
}
