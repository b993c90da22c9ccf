/*
 * Converts the two grid label units to and from integer codes 0 and 1 through getValue and
 * fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum MgrsGridLabelUnit {
  KILOMETERSMETERS(0),
  METERS(1 << 0);

  private final int mValue;

  MgrsGridLabelUnit(int value) {
    mValue = value;
  }

  public static MgrsGridLabelUnit fromValue(int value) {
    MgrsGridLabelUnit result = null;
    for (MgrsGridLabelUnit elementValue : MgrsGridLabelUnit.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // Every code other than 0 or 1 reaches this throw.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreMGRSGridLabelUnit.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
