/*
 * Turns an integer code into an item type through fromValue. The enum declares no getValue, so its
 * code only goes from integer to constant here.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ItemType {
  UNKNOWN(-1),
  PORTALITEM(0),
  LOCALITEM(1);

  private final int mValue;

  private ItemType(int value) {
    this.mValue = value;
  }

  /**
   * Scans the constants for a code equal to value, so -1 gives UNKNOWN and 0 gives PORTALITEM. An
   * unmatched code such as 2 throws instead of falling back to UNKNOWN.
   */
  public static ItemType fromValue(int value) {
    ItemType[] allValues = values();
    int length = allValues.length;

    ItemType candidate;
    ItemType result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreItemType.values()");
    } else {
      return result;
    }
  }
}
