/*
 * Assigns each grid zone mode a fixed integer code, exposed through getValue with no reverse
 * lookup.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GridZoneMode {
  AUTOMATIC(0),
  NEW180INZONE01(1 << 0),
  NEW180INZONE60(1 << 1),
  OLD180INZONE01(3),
  OLD180INZONE60(4);

  private final int mValue;

  GridZoneMode(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }
}
