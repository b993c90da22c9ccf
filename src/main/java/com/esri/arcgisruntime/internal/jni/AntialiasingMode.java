/*
 * Maps native integer codes 0 to 4 onto antialiasing constants, and fromValue turns a code back
 * into its constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum AntialiasingMode {

  NONE(0),
  FASTEST(1),
  FAST(2),
  NORMAL(3),
  BEST(4);

  private final int mValue;

  private AntialiasingMode(int id) {
    mValue = id;
  }

  public static AntialiasingMode fromValue(int value) {
    for (AntialiasingMode e : AntialiasingMode.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    // Any code outside 0 to 4, for example 5, ends here.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreAntialiasingMode.values()");
  }
}
