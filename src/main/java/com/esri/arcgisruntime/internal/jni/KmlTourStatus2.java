/*
 * Converts tour status codes 0 through 5 into constants via fromValue. The constants are declared
 * in ascending code order, so the scan reaches a higher code later.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlTourStatus2 {
  NOTINITIALIZED(0),
  INITIALIZING(1),
  INITIALIZED(2),
  PLAYING(3),
  PAUSED(4),
  COMPLETED(5);

  private final int mValue;

  private KmlTourStatus2(int value) {
    this.mValue = value;
  }

  /**
   * Returns the constant with a matching code, so 3 gives PLAYING after four comparisons. A code
   * such as 6 finds nothing and throws UnsupportedOperationException.
   */
  public static KmlTourStatus2 fromValue(int value) {
    KmlTourStatus2[] allValues = values();
    int length = allValues.length;

    KmlTourStatus2 candidate;
    KmlTourStatus2 result;
    search: {
      for(int index = 0; index < length; ++index) {
        candidate = allValues[index];
        if (value == candidate.mValue) {
          result = candidate;
          break search;
        }
      }

      result = null;
    }

    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLTourStatus.values()");
    } else {
      return result;
    }
  }
}
