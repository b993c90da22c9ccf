/*
 * Represents a geoprocessing parameter of unrecognized type; the static factory wraps an internal
 * UnknownParameter as a GeoprocessingParameter, or returns null when given null.
 */
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.UnknownParameter;

/**
 * An unknown geoprocessing parameter.
 */

public final class GeoprocessingUnknownParameter extends GeoprocessingParameter {

  private UnknownParameter mCoreGeoprocessingUnknownParameter;

  /**
   * Creates a GeoprocessingParameter from the internal UnknownParameter.
   */
  public static GeoprocessingParameter createFromInternal(UnknownParameter coreGeoprocessingUnknownParameter) {
    // The result is built from the GeoprocessingParameter constructor taking the internal value.
    return coreGeoprocessingUnknownParameter != null ? new GeoprocessingParameter(coreGeoprocessingUnknownParameter) : null;
  }

  protected GeoprocessingUnknownParameter() {
    super(null);
  }
}
