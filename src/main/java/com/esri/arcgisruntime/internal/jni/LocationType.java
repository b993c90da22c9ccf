/*
 * Decodes integer codes into location kinds; NMEALOCATION's code 1 << 0 evaluates to 1, so -1, 0
 * and 1 are the only accepted inputs.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LocationType {
  UNKNOWN(-1),
  LOCATION(0),
  NMEALOCATION(1 << 0);

  private final int mValue;

  LocationType(int value) {
    mValue = value;
  }

  public static LocationType fromValue(int value) {
    LocationType result = null;
    for (LocationType elementValue : LocationType.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // Any other input throws instead of yielding null.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationType.values()");
    }
    return result;
  }
}
