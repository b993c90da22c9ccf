package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter;

/**
 * Contains a geoprocessing task parameter.
 */

public class GeoprocessingParameter {

  private final CoreGeoprocessingParameter mCoreGeoprocessingParameter;

  /**
   * Constructs a GeoprocessingParameter from a native CoreGeoprocessingParameter.
   */
  protected GeoprocessingParameter(CoreGeoprocessingParameter coreGeoprocessingParameter) {
    // Subclasses pass their own core object here so getInternal returns the same handle they use.
    mCoreGeoprocessingParameter = coreGeoprocessingParameter;
  }

  /**
   * Creates GeoprocessingParameter from a CoreGeoprocessingParameter.
   */
  public static GeoprocessingParameter createFromInternal(CoreGeoprocessingParameter coreGeoprocessingParameter) {
    // Wraps as the base type only; the result is not a typed subclass even when the core holds a
    // specific kind.
    return coreGeoprocessingParameter != null ? new GeoprocessingParameter(coreGeoprocessingParameter) : null;
  }

  /**
   * Geoprocessing task parameter type.
   */
  public enum Type {
    /**
     * Converted through ValueConverter, so the order and names must stay in step with its mapping.
     */
    GEOPROCESSING_BOOLEAN, GEOPROCESSING_DATA_FILE, GEOPROCESSING_DATE, GEOPROCESSING_DOUBLE, GEOPROCESSING_LINEAR_UNIT,
    GEOPROCESSING_LONG, GEOPROCESSING_MULTI_VALUE, GEOPROCESSING_RASTER, GEOPROCESSING_STRING, GEOPROCESSING_FEATURES, GEOPROCESSING_UNKNOWN_PARAMETER
  }

  /**
   * Gets the native CoreGeoprocessingParameter.
   */
  public CoreGeoprocessingParameter getInternal() {
    return mCoreGeoprocessingParameter;
  }

}
