/*
 * Converts between codes 0 to 2 and font styles through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FontStyle {

  ITALIC(0),
  NORMAL(1),
  OBLIQUE(2);

  private final int mValue;

  private FontStyle(int id) {
    mValue = id;
  }

  public static FontStyle fromValue(int value) {
    for (FontStyle e : FontStyle.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    // Any code outside 0 to 2, for example -1, throws UnsupportedOperationException.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFontStyle.values()");
  }

  public int getValue() {
    return mValue;
  }
}
