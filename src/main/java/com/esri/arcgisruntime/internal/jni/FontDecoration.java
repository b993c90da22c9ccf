/*
 * Maps codes 0 to 2 to font decorations in both directions through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FontDecoration {

  /**
   * Codes follow declaration order, so NONE is 1, not 0.
   */
  LINETHROUGH(0),
  NONE(1),
  UNDERLINE(2);

  private final int mValue;

  private FontDecoration(int id) {
    mValue = id;
  }

  public static FontDecoration fromValue(int value) {
    for (FontDecoration e : FontDecoration.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFontDecoration.values()");
  }

  public int getValue() {
    return mValue;
  }
}
