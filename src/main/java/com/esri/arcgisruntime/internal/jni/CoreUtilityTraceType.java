/*
 * Holds the single trace kind, CONNECTED with code 0, and converts it to and from that integer.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityTraceType {

  CONNECTED (0);

  private final int mValue;

  private CoreUtilityTraceType(int value) {
    mValue = value;
  }

  public static CoreUtilityTraceType fromValue(int value) {
    for (CoreUtilityTraceType e : CoreUtilityTraceType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Any code except 0, e.g. 1, throws rather than producing a default constant.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
