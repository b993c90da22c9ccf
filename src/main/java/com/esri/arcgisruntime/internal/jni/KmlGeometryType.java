/*
 * Converts geometry type codes -1 through 3 into constants using fromValue. No getValue is
 * declared, so the code stored on each constant is read only inside this lookup.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlGeometryType {
  UNKNOWN(-1),
  POINT(0),
  POLYLINE(1),
  POLYGON(2),
  MODEL(3);

  private final int mValue;

  private KmlGeometryType(int value) {
    this.mValue = value;
  }

  /**
   * Returns the first constant whose code equals value, so 3 gives MODEL. An out-of-range code
   * like 4 throws instead of returning UNKNOWN.
   */
  public static KmlGeometryType fromValue(int value) {
    KmlGeometryType[] allValues = values();
    int length = allValues.length;

    KmlGeometryType candidate;
    KmlGeometryType result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLGeometryType.values()");
    } else {
      return result;
    }
  }
}
