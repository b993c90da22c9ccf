/*
 * Maps viewpoint kinds to integer codes -1, 0 and 1; fromValue and getValue convert between those
 * codes and the constants.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * This enum is used to indicate the type of <code>Viewpoint</code>.
 **/
public enum CoreViewpointType {

  UNKNOWN (-1),

  CENTERANDSCALE (0),

  BOUNDINGGEOMETRY (1);

  private final int mValue;

  private CoreViewpointType(int value) {
    mValue = value;
  }

  /**
   * Unlike a lookup by ordinal, this works for the negative UNKNOWN code: fromValue(-1) returns
   * UNKNOWN.
   */
  public static CoreViewpointType fromValue(int value) {
    for (CoreViewpointType e : CoreViewpointType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Codes outside -1 through 1, e.g. 2, throw here.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreViewpointType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
