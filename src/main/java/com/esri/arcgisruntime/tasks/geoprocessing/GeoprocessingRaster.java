package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingRaster;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Represents a raster file used as a geoprocessing parameter.
 */

public final class GeoprocessingRaster extends GeoprocessingDataFile {

  /**
   * Same native object as held by GeoprocessingDataFile, cast to the raster type for format
   * access.
   */
  private final CoreGeoprocessingRaster mCoreGeoprocessingRaster;

  /**
   * Constructs a new GeoprocessingRaster with the default values.
   */
  public GeoprocessingRaster() {
    this(new CoreGeoprocessingRaster());
  }

  /**
   * Constructs a new GeoprocessingRaster from a URI and format.
   *
   * @param inputUrl URI representing the raster data
   * @param format representing the format for the output raster
   */
  public GeoprocessingRaster(String inputUrl, String format) {
    // Both arguments are checked for null in createCoreRaster before the superclass constructor
    // runs.
    this(createCoreRaster(inputUrl, format));
  }

  /**
   * Constructs a new GeoprocessingRaster from a native CoreGeoprocessingRaster.
   */
  private GeoprocessingRaster(CoreGeoprocessingRaster coreGeoprocessingRaster) {
    super(coreGeoprocessingRaster);
    mCoreGeoprocessingRaster = coreGeoprocessingRaster;
  }

  /**
   * Creates a CoreGeoprocessingRaster.
   */
  private static CoreGeoprocessingRaster createCoreRaster(String inputUrl, String format) {
    // The Object cast picks the general checkNotNull overload; only null is rejected, so an empty
    // string passes.
    Preconditions.checkNotNull((Object) inputUrl, "inputUrl");
    Preconditions.checkNotNull((Object) format, "format");

    // The core receives the URL and format exactly as given, with no parsing here.
    return new CoreGeoprocessingRaster(inputUrl, format);
  }

  /**
   * Gets the format for the output.
   *
   * @return string node representing the format for the output
   */
  public String getFormat() {
    return mCoreGeoprocessingRaster.getFormat();
  }

  /**
   * Sets the output format.
   *
   * @param format representing the format for the output
   */
  public void setFormat(String format) {
    // Null is rejected while an empty string is passed on as is.
    Preconditions.checkNotNull((Object) format, "format");

    mCoreGeoprocessingRaster.setFormat(format);
  }

  /**
   * Creates a GeoprocessingRaster from a CoreGeoprocessingRaster.
   */
  public static GeoprocessingRaster createFromInternal(CoreGeoprocessingRaster coreGeoprocessingRaster) {
    // Null core yields null instead of a wrapper.
    return coreGeoprocessingRaster != null ? new GeoprocessingRaster(coreGeoprocessingRaster) : null;
  }
}
