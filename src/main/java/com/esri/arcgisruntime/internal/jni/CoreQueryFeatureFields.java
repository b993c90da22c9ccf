package com.esri.arcgisruntime.internal.jni;

/**
 * Which fields a service feature table query returns.
 */
public enum CoreQueryFeatureFields {

  /**
   * Constants are identified by these ints, not by ordinal; keep them fixed.
   */
  IDSONLY(0),
  MINIMUM(1),
  LOADALL(2);

  private final int mValue;

  private CoreQueryFeatureFields(int id) {
    mValue = id;
  }

  public int getValue() {
    return mValue;
  }
}
