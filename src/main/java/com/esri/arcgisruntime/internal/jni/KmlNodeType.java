/*
 * Converts integer node type codes -1 through 7 into constants through fromValue. UNKNOWN holds
 * -1, and the concrete node kinds follow from 0 in declaration order.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlNodeType {
  UNKNOWN(-1),
  KMLDOCUMENT(0),
  KMLFOLDER(1),
  KMLNETWORKLINK(2),
  KMLPLACEMARK(3),
  KMLPHOTOOVERLAY(4),
  KMLGROUNDOVERLAY(5),
  KMLSCREENOVERLAY(6),
  KMLTOUR(7);

  private final int mValue;

  private KmlNodeType(int value) {
    this.mValue = value;
  }

  /**
   * Returns the constant with a matching code, so 3 gives KMLPLACEMARK. A code outside -1 to 7,
   * for example 8, throws UnsupportedOperationException.
   */
  public static KmlNodeType fromValue(int value) {
    KmlNodeType[] allValues = values();
    int length = allValues.length;

    KmlNodeType candidate;
    KmlNodeType result;
    search: {
      for(int index = 0; index < length; ++index) {
        candidate = allValues[index];
        if (value == candidate.mValue) {
          result = candidate;
          break search;
        }
      }

      result = null;
    }

    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLNodeType.values()");
    } else {
      return result;
    }
  }
}
