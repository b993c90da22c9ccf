/*
 * Converts both ways between codes 0 and 1 and font weights through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FontWeight {

  /**
   * BOLD takes code 0 and NORMAL takes code 1.
   */
  BOLD(0),
  NORMAL(1);

  private final int mValue;

  private FontWeight(int id) {
    mValue = id;
  }

  public static FontWeight fromValue(int value) {
    for (FontWeight e : FontWeight.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFontWeight.values()");
  }

  public int getValue() {
    return mValue;
  }
}
