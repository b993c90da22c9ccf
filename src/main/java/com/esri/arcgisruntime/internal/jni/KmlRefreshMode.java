/*
 * Maps the three refresh modes to codes 0 through 2. getValue exposes each code, and fromValue
 * looks a code back up by comparing it with every constant in turn.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlRefreshMode {
  ONCHANGE(0),
  ONINTERVAL(1),
  ONEXPIRE(2);

  private final int mValue;

  private KmlRefreshMode(int value) {
    this.mValue = value;
  }

  /**
   * A value of 1 matches ONINTERVAL. With no UNKNOWN constant, negative codes such as -1 throw
   * UnsupportedOperationException just like codes above 2.
   */
  public static KmlRefreshMode fromValue(int value) {
    KmlRefreshMode[] allValues = values();
    int length = allValues.length;

    KmlRefreshMode candidate;
    KmlRefreshMode result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLRefreshMode.values()");
    } else {
      return result;
    }
  }

  public int getValue() {
    return this.mValue;
  }
}
