/*
 * Decodes integer codes 0 to 3 into location statuses by comparing against each constant in turn;
 * any other code throws UnsupportedOperationException.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LocationStatus {
  NOTLOCATED(0),
  ONCLOSEST(1),
  ONCLOSESTNOTRESTRICTED(2),
  NOTREACHED(3);

  private final int mValue;

  LocationStatus(int value) {
    mValue = value;
  }

  public static LocationStatus fromValue(int value) {
    LocationStatus result = null;
    for (LocationStatus elementValue : LocationStatus.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // Example: fromValue(3) returns NOTREACHED, while fromValue(4) lands here.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationStatus.values()");
    }
    return result;
  }
}
