/*
 * Decodes integer codes into offline parameter kinds; -1 is UNKNOWN, and the shifts make
 * EXPORTVECTORTILES 1 and EXPORTTILECACHE 2.
 */
package com.esri.arcgisruntime.internal.jni;

public enum OfflineMapParametersType {
  UNKNOWN(-1),
  GENERATEGEODATABASE(0),
  EXPORTVECTORTILES(1 << 0),
  EXPORTTILECACHE(1 << 1);

  private final int mValue;

  OfflineMapParametersType(int value) {
    mValue = value;
  }

  /**
   * Returns the matching constant or throws for any code outside -1 to 2; it never returns null.
   */
  public static OfflineMapParametersType fromValue(int value) {
    OfflineMapParametersType result = null;
    for (OfflineMapParametersType elementValue : OfflineMapParametersType.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreOfflineMapParametersType.values()");
    }
    return result;
  }
}
