package com.esri.arcgisruntime.internal.jni;

/**
 * This enum is used to specify the type of object of a trace result.
 **/
public enum CoreUtilityTraceResultObjectType {

  UTILITYELEMENTTRACERESULT (0);

  private final int mValue;

  private CoreUtilityTraceResultObjectType(int value) {
    mValue = value;
  }

  /**
   * Only 0 maps to a constant, so every other int throws UnsupportedOperationException. New
   * constants need unique values, because the first match wins.
   */
  public static CoreUtilityTraceResultObjectType fromValue(int value) {
    for (CoreUtilityTraceResultObjectType e : CoreUtilityTraceResultObjectType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceResultObjectType.values()");
  }
}
