package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Options for how the start time is used: as a departure time or as an arrival time.
 */
public enum StartTimeUsage {

  /** The start time is a departure time. */
  DEPARTURE_TIME,

  /** The start time is an arrival time. */
  ARRIVAL_TIME
}
