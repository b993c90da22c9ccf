package com.esri.arcgisruntime.internal.jni;

/**
 * Whether UTM strings carry latitude bands or north/south hemisphere indicators.
 */
public enum UtmConversionMode {

  LATITUDEBANDINDICATORS(0),
  NORTHSOUTHINDICATORS(1);

  private final int mValue;

  private UtmConversionMode(int id) {
    mValue = id;
  }

  /**
   * The number declared with the constant, not its ordinal.
   */
  public int getValue() {
    return mValue;
  }
}
