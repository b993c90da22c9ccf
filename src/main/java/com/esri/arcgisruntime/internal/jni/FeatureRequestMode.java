/*
 * Converts between integer codes 0 to 3 and request-mode constants through fromValue and getValue,
 * so getValue(fromValue(n)) equals n for each valid n.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FeatureRequestMode {

  UNDEFINED(0),
  ONINTERACTIONCACHE(1),
  ONINTERACTIONNOCACHE(2),
  MANUALCACHE(3);

  private final int mValue;

  private FeatureRequestMode(int id) {
    mValue = id;
  }

  public static FeatureRequestMode fromValue(int value) {
    // Scans the four constants in order and returns the first with a matching code, so 2 yields
    // ONINTERACTIONNOCACHE.
    for (FeatureRequestMode e : FeatureRequestMode.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureRequestMode.values()");
  }

  public int getValue() {
    return mValue;
  }
}
