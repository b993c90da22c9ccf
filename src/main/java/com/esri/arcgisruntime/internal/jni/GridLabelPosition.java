/*
 * Converts between codes 0 to 6 and grid label positions through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GridLabelPosition {

  GEOGRAPHIC(0),
  BOTTOMLEFT(1),
  BOTTOMRIGHT(2),
  TOPLEFT(3),
  TOPRIGHT(4),
  CENTER(5),
  ALLSIDES(6);

  private final int mValue;

  private GridLabelPosition(int id) {
    mValue = id;
  }

  /**
   * Scans all seven constants, so fromValue(6) returns ALLSIDES and 7 throws.
   */
  public static GridLabelPosition fromValue(int value) {
    for (GridLabelPosition e : GridLabelPosition.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGridLabelPosition.values()");
  }

  public int getValue() {
    return mValue;
  }
}
