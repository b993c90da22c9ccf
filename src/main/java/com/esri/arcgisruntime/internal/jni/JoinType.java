/*
 * Converts join types to integer codes with getValue and back with fromValue. UNKNOWN uses -1,
 * INNERJOIN 0 and LEFTOUTERJOIN 1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum JoinType {
  UNKNOWN(-1),
  INNERJOIN(0),
  LEFTOUTERJOIN(1);

  private final int mValue;

  private JoinType(int value) {
    this.mValue = value;
  }

  /**
   * Returns the constant with a matching code, so 1 gives LEFTOUTERJOIN. Codes such as 2 or -2
   * match nothing and throw UnsupportedOperationException.
   */
  public static JoinType fromValue(int value) {
    JoinType[] allValues = values();
    int length = allValues.length;

    JoinType candidate;
    JoinType result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreJoinType.values()");
    } else {
      return result;
    }
  }

  public int getValue() {
    return this.mValue;
  }
}
