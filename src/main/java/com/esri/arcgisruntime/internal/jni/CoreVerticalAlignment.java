package com.esri.arcgisruntime.internal.jni;

/**
 * Each constant carries a fixed int from 0 to 3. That int, not ordinal(), is the mapping, so
 * constants may be reordered as long as their values stay.
 */
public enum CoreVerticalAlignment {

  /**
   * Aligns the baseline of the text with a given anchor coordinate.
   **/
  BASELINE (0),

  /**
   * Aligns the bottom of the text with a given anchor coordinate.
   **/
  BOTTOM (1),

  /**
   * Aligns the middle of the text with a given anchor coordinate.
   **/
  MIDDLE (2),

  /**
   * Aligns the top of the text with a given anchor coordinate.
   **/
  TOP (3);

  private final int mValue;

  private CoreVerticalAlignment(int value) {
    mValue = value;
  }

  /**
   * Ints outside 0 to 3 throw UnsupportedOperationException.
   */
  public static CoreVerticalAlignment fromValue(int value) {
    for (CoreVerticalAlignment e : CoreVerticalAlignment.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreVerticalAlignment.values()");
  }

  public int getValue() {
    return mValue;
  }
}
