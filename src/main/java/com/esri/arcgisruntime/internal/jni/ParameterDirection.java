/*
 * Decodes codes 0 and 1 into parameter directions through fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ParameterDirection {

  INPUT(0),
  OUTPUT(1);

  private final int mValue;

  private ParameterDirection(int id) {
    mValue = id;
  }

  public static ParameterDirection fromValue(int value) {
    for (ParameterDirection e : ParameterDirection.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    // Any code other than 0 or 1 throws UnsupportedOperationException.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoprocessingParameterDirection.values()");
  }
}
