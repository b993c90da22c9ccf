/*
 * Converts between codes 0 and 1 and graphics rendering modes through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GraphicsRenderingMode {

  /**
   * DYNAMIC is 0 here but 2 in FeatureRenderingMode, so codes can't be swapped between the two
   * enums.
   */
  DYNAMIC(0),
  STATIC(1);

  private final int mValue;

  private GraphicsRenderingMode(int id) {
    mValue = id;
  }

  public static GraphicsRenderingMode fromValue(int value) {
    for (GraphicsRenderingMode e : GraphicsRenderingMode.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGraphicsRenderingMode.values()");
  }

  public int getValue() {
    return mValue;
  }
}
