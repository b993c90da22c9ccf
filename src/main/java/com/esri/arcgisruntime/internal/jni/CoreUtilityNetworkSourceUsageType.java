/*
 * Converts integer codes 0 through 7, assigned in declaration order, into source usage constants;
 * this enum has no getValue accessor.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityNetworkSourceUsageType {

  DEVICE (0),

  JUNCTION (1),

  LINE (2),

  ASSEMBLY (3),

  SUBNETLINE (4),

  STRUCTUREJUNCTION (5),

  STRUCTURELINE (6),

  STRUCTUREBOUNDARY (7);

  private final int mValue;

  private CoreUtilityNetworkSourceUsageType(int value) {
    mValue = value;
  }

  /**
   * Scans all eight constants, so fromValue(5) returns STRUCTUREJUNCTION after five failed
   * comparisons.
   */
  public static CoreUtilityNetworkSourceUsageType fromValue(int value) {
    for (CoreUtilityNetworkSourceUsageType e : CoreUtilityNetworkSourceUsageType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Codes outside 0 to 7, such as 8, throw here.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkSourceUsageType.values()");
  }
}
