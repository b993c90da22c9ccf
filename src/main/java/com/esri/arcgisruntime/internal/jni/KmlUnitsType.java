/*
 * Maps the three units types to codes 0 through 2. getValue gives a constant's code, and fromValue
 * scans values() to turn a code back into a constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlUnitsType {
  FRACTION(0),
  PIXELS(1),
  INSETPIXELS(2);

  private final int mValue;

  private KmlUnitsType(int value) {
    this.mValue = value;
  }

  /**
   * A value of 2 returns INSETPIXELS. There is no UNKNOWN entry, so negative codes, like codes
   * above 2, throw UnsupportedOperationException.
   */
  public static KmlUnitsType fromValue(int value) {
    KmlUnitsType[] allValues = values();
    int length = allValues.length;

    KmlUnitsType candidate;
    KmlUnitsType result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLUnitsType.values()");
    } else {
      return result;
    }
  }

  public int getValue() {
    return this.mValue;
  }
}
