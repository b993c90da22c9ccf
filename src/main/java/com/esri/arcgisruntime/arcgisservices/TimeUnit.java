package com.esri.arcgisruntime.arcgisservices;

/**
 * The time unit of the time step interval.
 */
public enum TimeUnit {
  /**
   * Unknown time units.
   */
  UNKNOWN,

  /**
   * 100 years.
   */
  CENTURIES,

  /**
   * 1 Day.
   */
  DAYS,

  /**
   * 10 years.
   */
  DECADES,

  /**
   * 1 Hour.
   */
  HOURS,

  /**
   * 1 Millisecond.
   */
  MILLISECONDS,

  /**
   * 1 Minute.
   */
  MINUTES,

  /**
   * 1 Month.
   */
  MONTHS,

  /**
   * 1 Second.
   */
  SECONDS,

  /**
   * 1 Week.
   */
  WEEKS,

  /**
   * 1 Year.
   */
  YEARS
}
