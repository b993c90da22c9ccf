/*
 * Maps the two color modes to codes 0 and 1. getValue reads a constant's code and fromValue
 * performs the reverse lookup by scanning values().
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlColorMode {
  NORMAL(0),
  RANDOM(1);

  private final int mValue;

  private KmlColorMode(int value) {
    this.mValue = value;
  }

  /**
   * A value of 1 matches RANDOM. There is no UNKNOWN constant here, so a code such as -1 finds
   * nothing and throws UnsupportedOperationException.
   */
  public static KmlColorMode fromValue(int value) {
    KmlColorMode[] allValues = values();
    int length = allValues.length;

    KmlColorMode candidate;
    KmlColorMode result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLColorMode.values()");
    } else {
      return result;
    }
  }

  public int getValue() {
    return this.mValue;
  }
}
