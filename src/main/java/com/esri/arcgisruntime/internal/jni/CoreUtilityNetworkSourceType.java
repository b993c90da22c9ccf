/*
 * Converts integer codes 0 and 1 into junction and edge source constants through fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityNetworkSourceType {

  /**
   * Its code is 0, while the JUNCTION constant in CoreUtilityNetworkSourceUsageType has code 1, so
   * the two enums cannot be converted by name.
   */
  JUNCTION (0),

  EDGE (1);

  private final int mValue;

  private CoreUtilityNetworkSourceType(int value) {
    mValue = value;
  }

  public static CoreUtilityNetworkSourceType fromValue(int value) {
    for (CoreUtilityNetworkSourceType e : CoreUtilityNetworkSourceType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Codes other than 0 and 1 reach this throw.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkSourceType.values()");
  }
}
