/*
 * Converts axis order choices to and from integer codes; AUTO is 0 and the shifts give SWAP 1 and
 * NOSWAP 2.
 */
package com.esri.arcgisruntime.internal.jni;

public enum OgcAxisOrder {
  AUTO(0),
  SWAP(1 << 0),
  NOSWAP(1 << 1);

  private final int mValue;

  OgcAxisOrder(int value) {
    mValue = value;
  }

  public static OgcAxisOrder fromValue(int value) {
    OgcAxisOrder result = null;
    for (OgcAxisOrder elementValue : OgcAxisOrder.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // Codes outside 0 to 2 throw rather than defaulting to AUTO.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreOGCAxisOrder.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
