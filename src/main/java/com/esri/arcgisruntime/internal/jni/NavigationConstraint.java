/*
 * Converts navigation constraints to and from integer codes 0 and 1; fromValue scans both
 * constants and throws for any other code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum NavigationConstraint {
  NONE(0),
  STAYABOVE(1);

  private final int mValue;

  NavigationConstraint(int value) {
    mValue = value;
  }

  /**
   * The round trip holds: fromValue(c.getValue()) returns c for both constants.
   */
  public static NavigationConstraint fromValue(int value) {
    NavigationConstraint result = null;
    for (NavigationConstraint elementValue : NavigationConstraint.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreNavigationConstraint.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
