/*
 * Converts layer info service type codes -1 through 3 into constants through fromValue. UNKNOWN
 * holds -1, and the concrete service kinds run in declaration order from 0.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LayerInfoServiceType {
  UNKNOWN(-1),
  LAYER(0),
  TABLE(1),
  GROUPLAYER(2),
  ANNOTATIONLAYER(3);

  private final int mValue;

  private LayerInfoServiceType(int value) {
    this.mValue = value;
  }

  /**
   * Compares value with each constant's code, so 3 yields ANNOTATIONLAYER on the fifth comparison.
   * Any other code, such as 4, throws UnsupportedOperationException.
   */
  public static LayerInfoServiceType fromValue(int value) {
    LayerInfoServiceType[] allValues = values();
    int length = allValues.length;

    LayerInfoServiceType candidate;
    LayerInfoServiceType result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreArcGISFeatureLayerInfoServiceType.values()");
    } else {
      return result;
    }
  }
}
