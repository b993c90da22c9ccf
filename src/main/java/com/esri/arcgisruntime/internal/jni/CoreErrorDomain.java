/*
 * Maps native integer codes to error domains; fromValue scans the constants, so fromValue(1) gives
 * ARCGISSERVER and fromValue(5) throws UnsupportedOperationException.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Where an error comes from.
 */
public enum CoreErrorDomain {

  UNKNOWN(-1),
  ARCGISRUNTIME(0),
  ARCGISSERVER(1);

  private final int mValue;

  private CoreErrorDomain(int id) {
    mValue = id;
  }

  public static CoreErrorDomain fromValue(int value) {
    for (CoreErrorDomain item : values()) {
      if (value == item.mValue) {
        return item;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreErrorDomain.values()");
  }
}
