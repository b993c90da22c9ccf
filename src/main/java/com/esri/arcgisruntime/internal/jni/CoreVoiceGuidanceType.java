/*
 * Converts integer codes 0 to 2 into voice guidance moments through fromValue; this enum has no
 * getValue accessor.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreVoiceGuidanceType {

  /**
   * Approaching the specified maneuver.
   **/
  APPROACHINGMANEUVER (0),

  /**
   * At the specified maneuver.
   **/
  ATMANEUVER (1),

  /**
   * Approaching the destination.
   **/
  APPROACHINGDESTINATION (2);

  private final int mValue;

  private CoreVoiceGuidanceType(int value) {
    mValue = value;
  }

  /**
   * Compares each constant's stored code, so fromValue(2) returns APPROACHINGDESTINATION.
   */
  public static CoreVoiceGuidanceType fromValue(int value) {
    for (CoreVoiceGuidanceType e : CoreVoiceGuidanceType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Any other code throws, so callers cannot get null back from this method.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreVoiceGuidanceType.values()");
  }
}
