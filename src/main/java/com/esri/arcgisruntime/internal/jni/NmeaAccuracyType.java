/*
 * Converts NMEA accuracy types to and from integer codes; the shifts give GSA 1 and GGA 2, so
 * valid codes are 0 to 2.
 */
package com.esri.arcgisruntime.internal.jni;

public enum NmeaAccuracyType {
  GST(0),
  GSA(1 << 0),
  GGA(1 << 1);

  private final int mValue;

  NmeaAccuracyType(int value) {
    mValue = value;
  }

  public static NmeaAccuracyType fromValue(int value) {
    NmeaAccuracyType result = null;
    for (NmeaAccuracyType elementValue : NmeaAccuracyType.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // Code 3 or higher, or any negative code, throws here.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreNMEAAccuracyType.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
