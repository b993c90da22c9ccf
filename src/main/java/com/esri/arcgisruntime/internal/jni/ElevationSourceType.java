package com.esri.arcgisruntime.internal.jni;

/**
 * Native type of an elevation source, used to pick its wrapper.
 */
public enum ElevationSourceType {

  ARCGISTILEDELEVATIONSOURCE(0),
  RASTERELEVATIONSOURCE(1);

  private final int mValue;

  private ElevationSourceType(int id) {
    mValue = id;
  }

  /**
   * Matches on the declared number, not the ordinal.
   */
  public static ElevationSourceType fromValue(int value) {
    for (ElevationSourceType item : values()) {
      if (value == item.mValue) {
        return item;
      }
    }
    // An unknown value throws rather than returning null.
    throw new UnsupportedOperationException("Value " + value + " not found in ElevationSourceType.values()");
  }
}
