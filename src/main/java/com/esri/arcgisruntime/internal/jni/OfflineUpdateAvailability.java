/*
 * Decodes integer codes -1, 0 and 1 into update availability states, where -1 is INDETERMINATE and
 * 1 << 0 gives NONE the code 1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum OfflineUpdateAvailability {
  INDETERMINATE(-1),
  AVAILABLE(0),
  NONE(1 << 0);

  private final int mValue;

  OfflineUpdateAvailability(int value) {
    mValue = value;
  }

  public static OfflineUpdateAvailability fromValue(int value) {
    OfflineUpdateAvailability result = null;
    for (OfflineUpdateAvailability elementValue : OfflineUpdateAvailability.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // Reached only when no constant matched, for example for code 2.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreOfflineUpdateAvailability.values()");
    }
    return result;
  }
}
