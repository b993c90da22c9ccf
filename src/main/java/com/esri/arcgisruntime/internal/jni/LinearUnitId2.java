/*
 * Converts between linear unit constants and their integer codes, which are not sequential, so
 * fromValue does a linear search instead of indexing values().
 */
package com.esri.arcgisruntime.internal.jni;

public enum LinearUnitId2 {
  OTHER(0),
  MILLIMETERS(1025),
  CENTIMETERS(1033),
  METERS(9001),
  FEET(9002),
  NAUTICALMILES(9030),
  KILOMETERS(9036),
  MILES(9093),
  YARDS(9096),
  INCHES(109008);

  private final int mValue;

  LinearUnitId2(int value) {
    mValue = value;
  }

  public static LinearUnitId2 fromValue(int value) {
    LinearUnitId2 result = null;
    for (LinearUnitId2 elementValue : LinearUnitId2.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // A code between entries, such as 9003, matches nothing and throws.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLinearUnitId.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
