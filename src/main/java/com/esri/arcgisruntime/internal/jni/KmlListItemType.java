/*
 * Maps list item types to codes -1 through 2. getValue supplies a constant's code, and fromValue
 * restores the constant from a code by scanning the enum's values.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlListItemType {
  UNKNOWN(-1),
  CHECK(0),
  RADIOFOLDER(1),
  CHECKHIDECHILDREN(2);

  private final int mValue;

  private KmlListItemType(int value) {
    this.mValue = value;
  }

  /**
   * With value 2, the loop reaches CHECKHIDECHILDREN on its fourth comparison. Unmatched codes
   * such as 3 throw UnsupportedOperationException instead of defaulting to UNKNOWN.
   */
  public static KmlListItemType fromValue(int value) {
    KmlListItemType[] allValues = values();
    int length = allValues.length;

    KmlListItemType candidate;
    KmlListItemType result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLListItemType.values()");
    } else {
      return result;
    }
  }

  public int getValue() {
    return this.mValue;
  }
}
