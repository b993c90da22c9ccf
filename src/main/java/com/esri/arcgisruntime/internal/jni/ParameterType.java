/*
 * Converts between codes 0 to 10 and geoprocessing parameter types through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ParameterType {

  GEOPROCESSINGBOOLEAN(0),
  GEOPROCESSINGDATAFILE(1),
  GEOPROCESSINGDATE(2),
  GEOPROCESSINGDOUBLE(3),
  GEOPROCESSINGFEATURES(4),
  GEOPROCESSINGLINEARUNIT(5),
  GEOPROCESSINGLONG(6),
  GEOPROCESSINGMULTIVALUE(7),
  GEOPROCESSINGRASTER(8),
  GEOPROCESSINGSTRING(9),
  /**
   * Code 10 decodes to this constant, while codes outside 0 to 10 make fromValue throw rather than
   * fall back to it.
   */
  GEOPROCESSINGUNKNOWNPARAMETER(10);

  private final int mValue;

  private ParameterType(int id) {
    mValue = id;
  }

  public static ParameterType fromValue(int value) {
    for (ParameterType e : ParameterType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoprocessingParameterType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
