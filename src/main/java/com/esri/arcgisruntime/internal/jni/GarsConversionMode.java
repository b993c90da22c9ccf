/*
 * Encodes each conversion mode as code 0 or 1 through getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GarsConversionMode {

  LOWERLEFT(0),
  CENTER(1);

  private final int mValue;

  private GarsConversionMode(int id) {
    mValue = id;
  }

  public int getValue() {
    return mValue;
  }
}
