/*
 * Converts between integer codes 0 to 2 and rendering-mode constants through fromValue and
 * getValue, which undo each other for every constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FeatureRenderingMode {

  AUTOMATIC(0),
  STATIC(1),
  DYNAMIC(2);

  private final int mValue;

  private FeatureRenderingMode(int id) {
    mValue = id;
  }

  public static FeatureRenderingMode fromValue(int value) {
    for (FeatureRenderingMode e : FeatureRenderingMode.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    // An unmatched code like 3 throws here instead of returning null.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureRenderingMode.values()");
  }

  public int getValue() {
    return mValue;
  }
}
