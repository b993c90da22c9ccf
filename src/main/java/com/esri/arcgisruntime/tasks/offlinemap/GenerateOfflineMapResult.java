package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapResult;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.MobileMapPackage;

import java.util.Collections;
import java.util.Map;

/**
 * Represents the results of a generate offline map job.
 */
public final class GenerateOfflineMapResult {

  /**
   * Each map field is built on first request from the core result and then reused.
   */
  private Map<Layer, ArcGISRuntimeException> mLayerErrors;
  private Map<FeatureTable, ArcGISRuntimeException> mTableErrors;
  private MobileMapPackage mMobileMapPackage;
  private ArcGISMap mOfflineMap;

  private final CoreGenerateOfflineMapResult mCoreGenerateOfflineMapResult;

  private GenerateOfflineMapResult(CoreGenerateOfflineMapResult coreGenerateOfflineMapResult) {
    mCoreGenerateOfflineMapResult = coreGenerateOfflineMapResult;
  }

  /**
   * Indicates if there were errors during the creation of the mobile map package.
   *
   * @return true if there were any errors
   */
  public boolean hasErrors() {
    return mCoreGenerateOfflineMapResult.hasErrors();
  }

  /**
   * Reports errors occurring during generation of the offline map caused by errors in reading the online map
   * layers.
   *
   * @return the map of errors
   */
  public Map<Layer, ArcGISRuntimeException> getLayerErrors() {
    if (mLayerErrors == null) {
      // The core layer map is converted once; later calls return the same map instance.
      mLayerErrors = ValueConverter.toLayerMap(mCoreGenerateOfflineMapResult.getLayerErrors());
    }
    return mLayerErrors;
  }

  /**
   * Reports errors occurring during generation of the offline map caused by errors in reading the online map tables.
   *
   * @return the map of errors
   */
  public Map<FeatureTable, ArcGISRuntimeException> getTableErrors() {
    if (mTableErrors == null) {
      // The core map is adapted rather than copied and wrapped read-only, so callers cannot change
      // it.
      mTableErrors = Collections.unmodifiableMap(new MapAdapter<>(mCoreGenerateOfflineMapResult.getTableErrors()));
    }
    return mTableErrors;
  }

  /**
   * Gets the generated mobile map package.
   *
   * @return the mobile map package
   */
  public MobileMapPackage getMobileMapPackage() {
    if (mMobileMapPackage == null) {
      // Wrapped once so repeated calls return the same package object.
      mMobileMapPackage = MobileMapPackage.createFromInternal(mCoreGenerateOfflineMapResult.getMobileMapPackage());
    }
    return mMobileMapPackage;
  }

  /**
   * Returns the offline map with offline data which has been generated.
   *
   * @return the offline map with offline data
   */
  public ArcGISMap getOfflineMap() {
    if (mOfflineMap == null) {
      // Wrapped once so repeated calls return the same map object.
      mOfflineMap = ArcGISMap.createFromInternal(mCoreGenerateOfflineMapResult.getOfflineMap());
    }
    return mOfflineMap;
  }

  public CoreGenerateOfflineMapResult getInternal() {
    return mCoreGenerateOfflineMapResult;
  }

  public static GenerateOfflineMapResult createFromInternal(CoreGenerateOfflineMapResult coreGenerateOfflineMapResult) {
    // A null core result gives a null wrapper.
    return coreGenerateOfflineMapResult != null ? new GenerateOfflineMapResult(coreGenerateOfflineMapResult) : null;
  }
}
