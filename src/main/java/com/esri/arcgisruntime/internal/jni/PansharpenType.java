/*
 * Converts pansharpen types to and from integer codes -1 through 4; NONE takes -1 and the shifts
 * give BROVEY 1 and MEAN 2.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PansharpenType {
  NONE(-1),
  IHS(0),
  BROVEY(1 << 0),
  MEAN(1 << 1),
  ESRI(3),
  GRAMSCHMIDT(4);

  private final int mValue;

  PansharpenType(int value) {
    mValue = value;
  }

  /**
   * Example: fromValue(3) returns ESRI, while fromValue(5) finds no match and throws.
   */
  public static PansharpenType fromValue(int value) {
    PansharpenType result = null;
    for (PansharpenType elementValue : PansharpenType.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePansharpenType.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
