package com.esri.arcgisruntime.internal.jni;

/**
 * The strategy used to calculate a new route when the location has left the route.
 */
public enum CoreReroutingStrategy {

  /**
   * Constants are identified by these ints, not by ordinal; keep them fixed.
   */
  TONEXTWAYPOINT(0),
  TONEXTSTOP(1),
  RESEQUENCESTOPSONLY(2);

  private final int mValue;

  private CoreReroutingStrategy(int id) {
    mValue = id;
  }

  public int getValue() {
    return mValue;
  }
}
