package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingResult;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;

import java.util.Collections;
import java.util.Map;

/**
 * Holds the output parameters and the map image layer of a geoprocessing task.
 */

public class GeoprocessingResult {

  /**
   * Source of outputs and map image layer; only the outputs map is cached here.
   */
  private final CoreGeoprocessingResult mCoreGeoprocessingResult;

  /**
   * Built once as a read-only view; it is unmodifiable but still backed by the core map.
   */
  private Map<String, GeoprocessingParameter> mOutputs;

  /**
   * Constructs a new GeoprocessingResult from a native CoreGeoprocessingResult.
   */
  private GeoprocessingResult(CoreGeoprocessingResult coreGeoprocessingResult) {
    mCoreGeoprocessingResult = coreGeoprocessingResult;
  }

  /**
   * Gets the map of output geoprocessing task parameters, which is created by the geoprocessing task.
   *
   * @return the geoprocessing task result as an unmodifiable map
   * @see GeoprocessingParameter
   */
  public Map<String, GeoprocessingParameter> getOutputs() {
    if (mOutputs == null)
      mOutputs = Collections.unmodifiableMap(new MapAdapter<>(mCoreGeoprocessingResult.getOutputs()));
    return mOutputs;
  }

  /**
   * Gets the image layer associated with the geoprocessing result.
   *
   * @return the image layer associated with the geoprocessing result
   * @see ArcGISMapImageLayer
   */
  public ArcGISMapImageLayer getMapImageLayer() {
    // Not cached; each call makes a new wrapper, so the same layer may come back as distinct
    // objects.
    return ArcGISMapImageLayer.createFromInternal(mCoreGeoprocessingResult.getMapImageLayer());
  }

  /**
   * Creates GeoprocessingResult from a CoreGeoprocessingResult.
   */
  public static GeoprocessingResult createFromInternal(CoreGeoprocessingResult coreGeoprocessingResult) {
    // Null core gives null.
    return coreGeoprocessingResult != null ? new GeoprocessingResult(coreGeoprocessingResult) : null;
  }

  /**
   * Gets the native CoreGeoprocessingResult.
   */
  public CoreGeoprocessingResult getInternal() {
    return mCoreGeoprocessingResult;
  }

}
