/*
 * Decodes integer codes into target visibility states; fromValue compares against each constant's
 * code in declaration order and has no encoding counterpart.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LineOfSightTargetVisibility {
  VISIBLE(0),
  OBSTRUCTED(1),
  UNKNOWN(2);

  private final int mValue;

  LineOfSightTargetVisibility(int value) {
    mValue = value;
  }

  public static LineOfSightTargetVisibility fromValue(int value) {
    LineOfSightTargetVisibility result = null;
    for (LineOfSightTargetVisibility elementValue : LineOfSightTargetVisibility.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // An unmatched code, for example -1, throws UnsupportedOperationException instead of returning
    // null.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLineOfSightTargetVisibility.values()");
    }
    return result;
  }
}
