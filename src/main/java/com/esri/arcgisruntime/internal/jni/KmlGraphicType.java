/*
 * Converts graphic type codes -1 through 8 into constants via fromValue. These codes differ from
 * the geometry enum's: here POINT is 1 and NONE takes 0.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlGraphicType {
  UNKNOWN(-1),
  NONE(0),
  POINT(1),
  POLYLINE(2),
  POLYGON(3),
  EXTRUDEDPOINT(4),
  EXTRUDEDPOLYLINE(5),
  EXTRUDEDPOLYGON(6),
  MODEL(7),
  MULTIGEOMETRY(8);

  private final int mValue;

  private KmlGraphicType(int value) {
    this.mValue = value;
  }

  /**
   * Scans the constants in declaration order, so 8 returns MULTIGEOMETRY only after all ten
   * constants have been compared. A code such as 9 throws UnsupportedOperationException.
   */
  public static KmlGraphicType fromValue(int value) {
    KmlGraphicType[] allValues = values();
    int length = allValues.length;

    KmlGraphicType candidate;
    KmlGraphicType result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLGraphicType.values()");
    } else {
      return result;
    }
  }
}
