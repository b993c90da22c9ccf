/*
 * Converts viewpoint type codes -1 through 1 into constants through fromValue. UNKNOWN takes -1;
 * no getValue is declared on this enum.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlViewpointType {
  UNKNOWN(-1),
  CAMERA(0),
  LOOKAT(1);

  private final int mValue;

  private KmlViewpointType(int value) {
    this.mValue = value;
  }

  /**
   * Returns the constant with a matching code, so 0 gives CAMERA. Codes such as 2 or -2 throw
   * instead of mapping to UNKNOWN.
   */
  public static KmlViewpointType fromValue(int value) {
    KmlViewpointType[] allValues = values();
    int length = allValues.length;

    KmlViewpointType candidate;
    KmlViewpointType result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLViewpointType.values()");
    } else {
      return result;
    }
  }
}
