/*
 * Three coordinate formats with codes 0 to 2, read through getValue; no reverse lookup exists.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LatLonFormat {
  DECIMALDEGREES(0),
  DEGREESDECIMALMINUTES(1),
  DEGREESMINUTESSECONDS(2);

  private final int mValue;

  private LatLonFormat(int value) {
    this.mValue = value;
  }

  public int getValue() {
    return this.mValue;
  }
}
