/*
 * Encodes each geodetic curve type as an integer code from 0 to 4 through getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeodeticCurveType {

  GEODESIC(0),
  LOXODROME(1),
  GREATELLIPTIC(2),
  NORMALSECTION(3),
  SHAPEPRESERVING(4);

  private final int mValue;

  private GeodeticCurveType(int id) {
    mValue = id;
  }

  public int getValue() {
    return mValue;
  }
}
