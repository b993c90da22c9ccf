package com.esri.arcgisruntime.internal.jni;

/**
 * Raster types identified by an integer code, starting at -1.
 */
public enum RasterType {

  /**
   * Unknown raster type.
   *
   */
  UNKNOWN(-1),

  /**
   * Basic raster types.
   *
   */
  RASTER(0),

  /**
   * A raster loaded from a mosaic dataset or network dataset.
   *
   */
  MOSAICDATASETRASTER(1),

  /**
   * A raster loaded from a GeoPackage.
   *
   */
  GEOPACKAGERASTER(2),

  /**
   * A raster loaded from an Image Service raster type.
   *
   */
  IMAGESERVICERASTER(3);

  /**
   * This enum has no getValue method, so the code is only read inside fromValue.
   */
  private final int mValue;

  private RasterType(int value) {
    mValue = value;
  }

  /**
   * Codes outside -1 to 3 throw UnsupportedOperationException.
   */
  public static RasterType fromValue(int value) {
    RasterType toReturn = null;
    for (RasterType t : RasterType.values()) {
      if (value == t.mValue) {
        toReturn = t;
        break;
      }
    }

    if (toReturn == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreRasterType.values()");
    }

    return toReturn;
  }

}
