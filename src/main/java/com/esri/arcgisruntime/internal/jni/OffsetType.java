package com.esri.arcgisruntime.internal.jni;

/**
 * How the corners of an offset geometry are joined.
 */
public enum OffsetType {

  MITERED(0),
  BEVELLED(1),
  ROUNDED(2),
  SQUARED(3);

  private final int mValue;

  private OffsetType(int id) {
    mValue = id;
  }

  /**
   * The number declared with the constant, not its ordinal.
   */
  public int getValue() {
    return mValue;
  }
}
