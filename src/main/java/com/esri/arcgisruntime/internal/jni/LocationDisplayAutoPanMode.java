/*
 * Converts auto-pan modes to and from integer codes 0 to 3: getValue returns a constant's code and
 * fromValue scans the constants for an equal one, throwing otherwise.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LocationDisplayAutoPanMode {
  OFF(0),
  RECENTER(1),
  NAVIGATION(2),
  COMPASSNAVIGATION(3);

  private final int mValue;

  LocationDisplayAutoPanMode(int value) {
    mValue = value;
  }

  /**
   * The round trip holds: fromValue(m.getValue()) returns m for every constant.
   */
  public static LocationDisplayAutoPanMode fromValue(int value) {
    LocationDisplayAutoPanMode result = null;
    for (LocationDisplayAutoPanMode elementValue : LocationDisplayAutoPanMode.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationDisplayAutoPanMode.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
