/*
 * Maps integer codes to color kinds, where -1 is UNKNOWN and 0 is RGBCOLOR.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreColorType {

  UNKNOWN (-1),

  RGBCOLOR (0);

  private final int mValue;

  private CoreColorType(int value) {
    mValue = value;
  }

  public static CoreColorType fromValue(int value) {
    for (CoreColorType e : CoreColorType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Any code outside -1 and 0, for example 1, throws.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreColorType.values()");
  }
}
