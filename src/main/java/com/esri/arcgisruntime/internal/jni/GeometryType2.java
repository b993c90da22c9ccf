/*
 * Converts between codes -1 and 1 to 5 and geometry types through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeometryType2 {

  UNKNOWN(-1),
  /**
   * Code 0 is unused and POINT starts at 1, so fromValue(0) throws.
   */
  POINT(1),
  ENVELOPE(2),
  POLYLINE(3),
  POLYGON(4),
  MULTIPOINT(5);

  private final int mValue;

  private GeometryType2(int id) {
    mValue = id;
  }

  public static GeometryType2 fromValue(int value) {
    for (GeometryType2 e : GeometryType2.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
