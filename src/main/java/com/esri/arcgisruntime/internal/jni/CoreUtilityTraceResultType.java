/*
 * Holds the single trace result kind, ELEMENTS with code 0, and converts it to and from that
 * integer.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityTraceResultType {

  ELEMENTS (0);

  private final int mValue;

  private CoreUtilityTraceResultType(int value) {
    mValue = value;
  }

  /**
   * fromValue(0) returns ELEMENTS, and every other code falls through the loop.
   */
  public static CoreUtilityTraceResultType fromValue(int value) {
    for (CoreUtilityTraceResultType e : CoreUtilityTraceResultType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Because only code 0 exists, any nonzero value throws.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceResultType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
