/*
 * Maps integer codes -1 to 6 onto feature table type constants, which fromValue decodes.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FeatureTableType {

  UNKNOWN(-1),
  FEATURETABLE(0),
  SERVICEFEATURETABLE(1),
  GEODATABASEFEATURETABLE(2),
  FEATURECOLLECTIONTABLE(3),
  SHAPEFILEFEATURETABLE(4),
  GEOPACKAGEFEATURETABLE(5),
  WFSFEATURETABLE(6);

  private final int mValue;

  private FeatureTableType(int id) {
    mValue = id;
  }

  public static FeatureTableType fromValue(int value) {
    for (FeatureTableType e : FeatureTableType.values()) {
      // -1 is a valid code and yields UNKNOWN, while codes above 6, such as 7, fall through and
      // throw.
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureTableType.values()");
  }
}
