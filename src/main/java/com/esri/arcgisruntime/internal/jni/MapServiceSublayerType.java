/*
 * Decodes integer codes -1 through 4 into map service sublayer kinds; fromValue walks values()
 * until a code matches and throws UnsupportedOperationException when none does.
 */
package com.esri.arcgisruntime.internal.jni;

public enum MapServiceSublayerType {
  UNKNOWN(-1),
  FEATURELAYER(0),
  TABLE(1),
  GROUPLAYER(2),
  RASTERLAYER(3),
  NETWORKANALYSISLAYER(4);

  private final int mValue;

  MapServiceSublayerType(int value) {
    mValue = value;
  }

  /**
   * Example: 2 yields GROUPLAYER, while 5 matches nothing and throws.
   */
  public static MapServiceSublayerType fromValue(int value) {
    MapServiceSublayerType result = null;
    for (MapServiceSublayerType elementValue : MapServiceSublayerType.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreArcGISMapServiceSublayerType.values()");
    }
    return result;
  }
}
