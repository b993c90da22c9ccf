package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Indicates the type of a {@linkplain DirectionMessage}.
 */
public enum DirectionMessageType {

  /**
   * Indicates a length.
   */
  @Deprecated
  LENGTH,

  /**
   * Indicates a time.
   */
  @Deprecated
  TIME,

  /**
   * Indicates a summary.
   */
  @Deprecated
  SUMMARY,

  /**
   * Indicates a time window.
   */
  @Deprecated
  TIME_WINDOW,

  /**
   * Indicates a violation time.
   */
  @Deprecated
  VIOLATION_TIME,

  /**
   * Indicates a wait time.
   */
  @Deprecated
  WAIT_TIME,

  /**
   * Indicates a service time.
   */
  @Deprecated
  SERVICE_TIME,

  /**
   * Indicates an estimated arrival time.
   */
  @Deprecated
  ESTIMATED_ARRIVAL_TIME,

  /**
   * Indicates a cumulative length.
   */
  @Deprecated
  CUMULATIVE_LENGTH,

  /**
   * Indicates a street name.
   */
  STREET_NAME,

  /**
   * Indicates an alternative name of a street.
   */
  ALTERNATIVE_NAME,

  /**
   * Indicates a branch.
   */
  BRANCH,

  /**
   * Indicates a toward message.
   */
  TOWARD,

  /**
   * Indicates a cross street.
   */
  CROSS_STREET,

  /**
   * Indicates an exit.
   */
  EXIT;
}
