/*
 * Converts between codes 0 to 3 and horizontal alignments through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum HorizontalAlignment {

  /**
   * Codes follow declaration order, so CENTER is 0 and LEFT is 2.
   */
  CENTER(0),
  JUSTIFY(1),
  LEFT(2),
  RIGHT(3);

  private final int mValue;

  private HorizontalAlignment(int id) {
    mValue = id;
  }

  public static HorizontalAlignment fromValue(int value) {
    for (HorizontalAlignment e : HorizontalAlignment.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreHorizontalAlignment.values()");
  }

  public int getValue() {
    return mValue;
  }
}
