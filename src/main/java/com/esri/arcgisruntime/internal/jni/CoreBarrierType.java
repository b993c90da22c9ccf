/*
 * Pairs the two barrier kinds with integer codes 0 and 1; fromValue and getValue convert between
 * codes and constants.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreBarrierType {

  RESTRICTION (0),

  COSTADJUSTMENT (1);

  private final int mValue;

  private CoreBarrierType(int value) {
    mValue = value;
  }

  public static CoreBarrierType fromValue(int value) {
    for (CoreBarrierType e : CoreBarrierType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Reached for any code but 0 or 1, e.g. fromValue(2), so callers must handle the exception.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreBarrierType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
