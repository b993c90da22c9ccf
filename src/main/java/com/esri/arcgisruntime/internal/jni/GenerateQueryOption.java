/*
 * Converts between codes -1 to 2 and query options through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GenerateQueryOption {

  UNKNOWN(-1),
  ALL(0),
  NONE(1),
  USEFILTER(2);

  private final int mValue;

  private GenerateQueryOption(int id) {
    mValue = id;
  }

  /**
   * fromValue(-1) returns UNKNOWN, while codes above 2, such as 3, throw below.
   */
  public static GenerateQueryOption fromValue(int value) {
    for (GenerateQueryOption e : GenerateQueryOption.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGenerateLayerQueryOption.values()");
  }

  public int getValue() {
    return mValue;
  }
}
