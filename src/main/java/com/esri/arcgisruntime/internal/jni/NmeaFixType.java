/*
 * Converts NMEA fix types to and from integer codes 0 through 8, where the shifts give STANDARD 1
 * and DGPS 2; unmatched codes throw in fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum NmeaFixType {
  INVALID(0),
  STANDARD(1 << 0),
  DGPS(1 << 1),
  PPS(3),
  RTK(4),
  FRTK(5),
  ESTIMATED(6),
  MANUAL(7),
  SIMULATION(8);

  private final int mValue;

  NmeaFixType(int value) {
    mValue = value;
  }

  /**
   * Example: fromValue(4) returns RTK after checking the first five constants.
   */
  public static NmeaFixType fromValue(int value) {
    NmeaFixType result = null;
    for (NmeaFixType elementValue : NmeaFixType.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreNMEAFixType.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
