/*
 * Converts integer job status codes 0 through 4 into constants with fromValue. The enum has no
 * getValue, so a maintainer converting the other way must add one.
 */
package com.esri.arcgisruntime.internal.jni;

public enum JobStatus {
  NOTSTARTED(0),
  STARTED(1),
  PAUSED(2),
  SUCCEEDED(3),
  FAILED(4);

  private final int mValue;

  private JobStatus(int value) {
    this.mValue = value;
  }

  /**
   * Compares value against each constant's code in declaration order, so 3 yields SUCCEEDED. Any
   * code outside 0 to 4, for example 5, throws UnsupportedOperationException.
   */
  public static JobStatus fromValue(int value) {
    JobStatus[] allValues = values();
    int length = allValues.length;

    JobStatus candidate;
    JobStatus result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreJobStatus.values()");
    } else {
      return result;
    }
  }
}
