package com.esri.arcgisruntime.internal.jni;

/**
 * Enum describing the update mode for preplanned map areas.
 *
 */
public enum PreplannedUpdateMode {


  /**
   * The map area has no updates available.
   *
   */
  NOUPDATES(0),
  /**
   * The preplanned map area will sync with a feature service.
   *
   */
  SYNCWITHFEATURESERVICES(1),
  /**
   * The map area will download scheduled updates. Vector tiles and mmpks will respect setting during package generation.
   *
   */
  DOWNLOADSCHEDULEDUPDATES(2);

  /**
   * Integer code for this mode; the codes run from 0 to 2 and there is no UNKNOWN entry.
   */
  private final int mValue;

  private PreplannedUpdateMode(int value) {
    mValue = value;
  }

  /**
   * Only codes 0, 1 and 2 are accepted; any other value throws UnsupportedOperationException.
   */
  public static PreplannedUpdateMode fromValue(int value) {
    PreplannedUpdateMode toReturn = null;
    for (PreplannedUpdateMode t : PreplannedUpdateMode.values()) {
      if (value == t.mValue) {
        toReturn = t;
        break;
      }
    }

    if (toReturn == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePreplannedUpdateMode.values()");
    }

    return toReturn;
  }

  public int getValue() {
    return mValue;
  }
}
