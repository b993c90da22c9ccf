package com.esri.arcgisruntime.utilitynetworks;

/**
 * The type for the utility trace request.
 *
 * @see UtilityTraceParameters
 */
public enum UtilityTraceType {

  /**
   * Trace type to get all connected features.
   */
  CONNECTED
}
