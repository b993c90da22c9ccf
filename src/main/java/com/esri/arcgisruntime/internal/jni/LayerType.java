/*
 * Converts layer type codes into constants through fromValue. UNKNOWNLAYER uses -1 and the
 * remaining types run from 1 to 23, so no constant carries code 0.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LayerType {
  UNKNOWNLAYER(-1),
  IMAGETILEDLAYER(1),
  SERVICEIMAGETILEDLAYER(2),
  ARCGISMAPIMAGELAYER(3),
  ARCGISTILEDLAYER(4),
  FEATURECOLLECTIONLAYER(5),
  FEATURELAYER(6),
  KMLLAYER(7),
  BINGMAPLAYER(8),
  RASTERLAYER(9),
  UNSUPPORTEDLAYER(10),
  MOBILEBASEMAPLAYER(11),
  ARCGISVECTORTILEDLAYER(12),
  ARCGISSCENELAYER(13),
  WMTSLAYER(14),
  OPENSTREETMAPLAYER(15),
  WEBTILEDLAYER(16),
  BINGMAPSLAYER(17),
  ENCLAYER(18),
  WMSLAYER(19),
  INTEGRATEDMESHLAYER(20),
  POINTCLOUDLAYER(21),
  GROUPLAYER(22),
  ANNOTATIONLAYER(23);

  private final int mValue;

  private LayerType(int value) {
    this.mValue = value;
  }

  /**
   * Returns the constant with a matching code: 6 gives FEATURELAYER. A code of 0 falls into the
   * gap after UNKNOWNLAYER, matches nothing and throws UnsupportedOperationException, as do codes
   * above 23 such as 24.
   */
  public static LayerType fromValue(int value) {
    LayerType[] allValues = values();
    int length = allValues.length;

    LayerType candidate;
    LayerType result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLayerType.values()");
    } else {
      return result;
    }
  }
}
