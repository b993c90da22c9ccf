/*
 * Pairs each altitude mode with an integer code from -1 to 2. getValue reads a constant's code,
 * and fromValue scans the constants to turn a code back into a mode.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlAltitudeMode {
  UNKNOWN(-1),
  CLAMPTOGROUND(0),
  RELATIVETOGROUND(1),
  ABSOLUTE(2);

  private final int mValue;

  private KmlAltitudeMode(int value) {
    this.mValue = value;
  }

  /**
   * Checks each constant in declaration order, so 2 yields ABSOLUTE on the fourth comparison. An
   * unknown code such as 3 throws rather than mapping to UNKNOWN.
   */
  public static KmlAltitudeMode fromValue(int value) {
    KmlAltitudeMode[] allValues = values();
    int length = allValues.length;

    KmlAltitudeMode candidate;
    KmlAltitudeMode result;
    search: {
      for(int index = 0; index < length; ++index) {
        candidate = allValues[index];
        if (value == candidate.mValue) {
          result = candidate;
          break search;
        }
      }

      result = null;
    }

    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLAltitudeMode.values()");
    } else {
      return result;
    }
  }

  public int getValue() {
    return this.mValue;
  }
}
