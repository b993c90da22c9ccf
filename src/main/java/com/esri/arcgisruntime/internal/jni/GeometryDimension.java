/*
 * Decodes codes -1 to 3 into geometry dimensions by scanning the constants in fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeometryDimension {

  UNKNOWN(-1),
  POINT(0),
  CURVE(1),
  AREA(2),
  VOLUME(3);

  private final int mValue;

  private GeometryDimension(int id) {
    mValue = id;
  }

  public static GeometryDimension fromValue(int value) {
    for (GeometryDimension e : GeometryDimension.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    // Codes of 4 or higher, and codes below -1, reach this throw.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryDimension.values()");
  }
}
