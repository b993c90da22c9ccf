/*
 * Decodes integer load status codes, including -1 for UNKNOWN, into enum constants by scanning all
 * constants; unmatched codes throw.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LoadStatus2 {
  UNKNOWN(-1),
  LOADED(0),
  LOADING(1),
  FAILEDTOLOAD(2),
  NOTLOADED(3);

  private final int mValue;

  LoadStatus2(int value) {
    mValue = value;
  }

  /**
   * The loop stops at the first equal code; codes are unique, so order does not change the result.
   */
  public static LoadStatus2 fromValue(int value) {
    LoadStatus2 result = null;
    for (LoadStatus2 elementValue : LoadStatus2.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLoadStatus.values()");
    }
    return result;
  }
}
