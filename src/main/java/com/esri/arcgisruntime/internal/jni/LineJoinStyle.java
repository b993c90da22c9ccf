/*
 * Encodes each line join style as an integer code from 0 to 3 through getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LineJoinStyle {

  MITERED(0),
  BEVELLED(1),
  ROUNDED(2),
  SQUARED(3);

  private final int mValue;

  private LineJoinStyle(int id) {
    mValue = id;
  }

  public int getValue() {
    return mValue;
  }
}
