/*
 * Converts no-data tile behaviors to and from integer codes -1 through 2, with BLANK and SHOW
 * given as shifts equal to 1 and 2.
 */
package com.esri.arcgisruntime.internal.jni;

public enum NoDataTileBehavior {
  UNKNOWN(-1),
  UPSAMPLE(0),
  BLANK(1 << 0),
  SHOW(1 << 1);

  private final int mValue;

  NoDataTileBehavior(int value) {
    mValue = value;
  }

  /**
   * Scans constants in declaration order; an unmatched code such as 3 throws
   * UnsupportedOperationException.
   */
  public static NoDataTileBehavior fromValue(int value) {
    NoDataTileBehavior result = null;
    for (NoDataTileBehavior elementValue : NoDataTileBehavior.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreNoDataTileBehavior.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
