/*
 * Maps WMS version constants to integer codes that repeat the digits in their names, e.g. V111 has
 * code 111.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreWMSVersion {

  V110 (110),

  V111 (111),

  V130 (130);

  private final int mValue;

  private CoreWMSVersion(int value) {
    mValue = value;
  }

  public static CoreWMSVersion fromValue(int value) {
    for (CoreWMSVersion e : CoreWMSVersion.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Codes such as 1, 11 or 120 match no constant and throw.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreWMSVersion.values()");
  }
}
