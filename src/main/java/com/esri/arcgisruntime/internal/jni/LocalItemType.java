/*
 * Decodes integer codes from -1 to 3 into local item kinds; fromValue searches every constant and
 * throws UnsupportedOperationException for any other code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LocalItemType {
  UNKNOWN(-1),
  MOBILEMAP(0),
  MOBILESCENE(1),
  MOBILEMAPPACKAGE(2),
  MOBILESCENEPACKAGE(3);

  private final int mValue;

  LocalItemType(int value) {
    mValue = value;
  }

  /**
   * Returns a non-null constant or throws, so callers need no null check.
   */
  public static LocalItemType fromValue(int value) {
    LocalItemType result = null;
    for (LocalItemType elementValue : LocalItemType.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLocalItemType.values()");
    }
    return result;
  }
}
