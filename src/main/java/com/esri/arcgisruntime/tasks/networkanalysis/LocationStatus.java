package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Status of a location on the network.
 */
public enum LocationStatus {
  /**
   * The facility or incident could not be located.
   */
  NOT_LOCATED, 
  
  /**
   * The facility or incident was successfully located.
   */
  ON_CLOSEST,
  
  /**
   * The facility or incident was located, but not on the closest candidate if that
   * candidate was restricted or the candidate was too far from the incident.
   */
  ON_CLOSEST_NOT_RESTRICTED, 
  
  /**
   * The traversal from the facility could not reach the incident, either because it was
   * unreachable or because it was beyond the traversal range. 
   */
  NOT_REACHED, 
}
