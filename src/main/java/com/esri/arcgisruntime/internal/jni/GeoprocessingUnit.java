/*
 * Converts between codes -1 to 10 and linear units through fromValue and getValue; the codes
 * follow declaration order, not unit size.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeoprocessingUnit {

  UNKNOWN(-1),
  CENTIMETER(0),
  DECIMETER(1),
  KILOMETER(2),
  METER(3),
  MILLIMETER(4),
  POINT(5),
  USNAUTICALMILE(6),
  USSURVEYFOOT(7),
  USSURVEYINCH(8),
  USSURVEYMILE(9),
  USSURVEYYARD(10);

  private final int mValue;

  private GeoprocessingUnit(int id) {
    mValue = id;
  }

  /**
   * fromValue(7) yields USSURVEYFOOT, and codes above 10 throw UnsupportedOperationException.
   */
  public static GeoprocessingUnit fromValue(int value) {
    for (GeoprocessingUnit e : GeoprocessingUnit.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoprocessingLinearUnits.values()");
  }

  public int getValue() {
    return mValue;
  }
}
