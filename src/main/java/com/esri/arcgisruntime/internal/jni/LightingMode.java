/*
 * Converts lighting modes to and from integer codes: getValue returns a constant's code and
 * fromValue scans all constants for the matching one.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LightingMode {
  NOLIGHT(0),
  LIGHT(1 << 0),
  LIGHTANDSHADOWS(2);

  private final int mValue;

  LightingMode(int value) {
    mValue = value;
  }

  public static LightingMode fromValue(int value) {
    LightingMode result = null;
    for (LightingMode elementValue : LightingMode.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // Codes outside 0 to 2, such as 3, throw here rather than returning null.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLightingMode.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
