package com.esri.arcgisruntime.tasks.networkanalysis;

/** 
 * Controls whether to allow the analysis to make U-turns at junctions and the junction types where vehicles can make 
 * U-turns. A junction is a point where two edge elements intersect or meet. 
 */
public enum UTurnPolicy {

  /** U-turns are not allowed at junctions. */
  NOT_ALLOWED,

  /** U-turns are allowed at dead ends. */
  ALLOWED_AT_DEAD_ENDS,

  /** U-turns are allowed at intersections. */
  ALLOWED_AT_INTERSECTIONS,

  /** U-turns are allowed at dead ends and intersections. */
  ALLOWED_AT_DEAD_ENDS_AND_INTERSECTIONS
}
