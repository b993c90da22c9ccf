/*
 * Pairs the four view refresh modes with codes 0 through 3. getValue reads a constant's code, and
 * fromValue performs the reverse lookup by checking each constant in turn.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlViewRefreshMode {
  NEVER(0),
  ONSTOP(1),
  ONREQUEST(2),
  ONREGION(3);

  private final int mValue;

  private KmlViewRefreshMode(int value) {
    this.mValue = value;
  }

  /**
   * Checks constants in declaration order, so 3 yields ONREGION on the fourth comparison. An
   * unmatched code such as 4 throws UnsupportedOperationException.
   */
  public static KmlViewRefreshMode fromValue(int value) {
    KmlViewRefreshMode[] allValues = values();
    int length = allValues.length;

    KmlViewRefreshMode candidate;
    KmlViewRefreshMode result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLViewRefreshMode.values()");
    } else {
      return result;
    }
  }

  public int getValue() {
    return this.mValue;
  }
}
