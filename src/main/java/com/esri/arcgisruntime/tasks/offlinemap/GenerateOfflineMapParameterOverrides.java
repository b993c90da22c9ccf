/*
 * Wraps a core parameter-overrides object and exposes its three override maps, for tile cache,
 * vector tile and geodatabase parameters, as Java maps keyed by OfflineMapParametersKey. Each
 * getter builds a MapAdapter over the matching core map on its first call and caches it in a
 * field, so repeated calls return the same adapter instance. Instances come only from
 * createFromInternal, which is how GenerateOfflineMapJob obtains the overrides from its core job.
 */
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapParameterOverrides;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheParameters;
import com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesParameters;

import java.util.Map;

/**
 * Overrides of the parameters used to generate an offline map, keyed by OfflineMapParametersKey.
 */
public final class GenerateOfflineMapParameterOverrides {

  /**
   * Set once in the constructor; all three getters and getInternal read from this object.
   */
  private final CoreGenerateOfflineMapParameterOverrides mCoreGenerateOfflineMapParameterOverrides;

  private MapAdapter<OfflineMapParametersKey, ExportTileCacheParameters> mExportTileCacheParameters;

  private MapAdapter<OfflineMapParametersKey, ExportVectorTilesParameters> mExportVectorTileCacheParameters;

  private MapAdapter<OfflineMapParametersKey, GenerateGeodatabaseParameters> mGenerateGeodatabaseParameters;

  /**
   * Private, so the only way in is createFromInternal, which never passes null here.
   */
  private GenerateOfflineMapParameterOverrides(CoreGenerateOfflineMapParameterOverrides coreGenerateOfflineMapParameterOverrides) {
    mCoreGenerateOfflineMapParameterOverrides = coreGenerateOfflineMapParameterOverrides;
  }

  /**
   * Returns the map of ExportTileCacheParameters, keyed by OfflineMapParametersKey.
   *
   * @see ExportTileCacheParameters
   */
  public Map<OfflineMapParametersKey, ExportTileCacheParameters> getExportTileCacheParameters() {
    // Null until the first call; afterwards the cached adapter is returned without asking the core
    // object again.
    if (mExportTileCacheParameters == null) {
      mExportTileCacheParameters = new MapAdapter<>(
          mCoreGenerateOfflineMapParameterOverrides.getExportTileCacheParameters());
    }
    return mExportTileCacheParameters;
  }

  /**
   * Returns the map of ExportVectorTilesParameters, keyed by OfflineMapParametersKey.
   *
   * @see OfflineMapParametersKey
   */
  public Map<OfflineMapParametersKey, ExportVectorTilesParameters> getExportVectorTilesParameters() {
    // Same lazy pattern as the tile cache getter, but cached in mExportVectorTileCacheParameters.
    if (mExportVectorTileCacheParameters == null) {
      mExportVectorTileCacheParameters = new MapAdapter<>(
          mCoreGenerateOfflineMapParameterOverrides.getExportVectorTilesParameters());
    }
    return mExportVectorTileCacheParameters;
  }

  /**
   * Returns the map of GenerateGeodatabaseParameters, keyed by OfflineMapParametersKey.
   *
   * @see OfflineMapParametersKey
   */
  public Map<OfflineMapParametersKey, GenerateGeodatabaseParameters> getGenerateGeodatabaseParameters() {
    // Same lazy pattern, applied to the geodatabase parameter map.
    if (mGenerateGeodatabaseParameters == null) {
      mGenerateGeodatabaseParameters = new MapAdapter<>(
          mCoreGenerateOfflineMapParameterOverrides.getGenerateGeodatabaseParameters());
    }
    return mGenerateGeodatabaseParameters;
  }

  /**
   * Gets the Core version
   */
  public CoreGenerateOfflineMapParameterOverrides getInternal() {
    return mCoreGenerateOfflineMapParameterOverrides;
  }

  /**
   * Creates a new instance from the Core object.
   */
  public static GenerateOfflineMapParameterOverrides createFromInternal(
      CoreGenerateOfflineMapParameterOverrides coreGenerateOfflineMapParameterOverrides) {
    // A null core object yields null instead of a wrapper, so
    // GenerateOfflineMapJob.getParameterOverrides can return null.
    return coreGenerateOfflineMapParameterOverrides != null ? new GenerateOfflineMapParameterOverrides(
        coreGenerateOfflineMapParameterOverrides) :
        null;
  }

}
