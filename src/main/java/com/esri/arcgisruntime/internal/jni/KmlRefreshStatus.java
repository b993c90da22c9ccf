/*
 * Converts refresh status codes 0 through 3 into constants with fromValue. The enum has no
 * getValue, so its codes are read only within this lookup.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlRefreshStatus {
  NONE(0),
  INPROGRESS(1),
  COMPLETED(2),
  FAILED(3);

  private final int mValue;

  private KmlRefreshStatus(int value) {
    this.mValue = value;
  }

  /**
   * Compares value with each constant's code, so 2 yields COMPLETED. A code such as 4 or -1
   * matches none and throws UnsupportedOperationException.
   */
  public static KmlRefreshStatus fromValue(int value) {
    KmlRefreshStatus[] allValues = values();
    int length = allValues.length;

    KmlRefreshStatus candidate;
    KmlRefreshStatus result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLRefreshStatus.values()");
    } else {
      return result;
    }
  }
}
