/*
 * Decodes integer codes -1, 0 and 1 into sublayer kinds; fromValue scans every constant for an
 * exact match.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ArcGisSublayerType {
  UNKNOWN(-1),
  ARCGISMAPIMAGESUBLAYER(0),
  ARCGISTILEDSUBLAYER(1 << 0);

  private final int mValue;

  ArcGisSublayerType(int value) {
    mValue = value;
  }

  public static ArcGisSublayerType fromValue(int value) {
    ArcGisSublayerType result = null;
    for (ArcGisSublayerType elementValue : ArcGisSublayerType.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // Any other code throws here instead of returning null.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreArcGISSublayerType.values()");
    }
    return result;
  }
}
