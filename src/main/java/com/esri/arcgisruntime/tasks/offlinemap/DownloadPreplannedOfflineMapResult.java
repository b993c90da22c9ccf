package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapResult;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.MobileMapPackage;

import java.util.Collections;
import java.util.Map;

/**
 * Contains the result from a DownloadPreplannedOfflineMapJob
 *
 */
public final class DownloadPreplannedOfflineMapResult {

  private final CoreDownloadPreplannedOfflineMapResult mCoreDownloadPreplannedOfflineMapResult;

  private Map<Layer, ArcGISRuntimeException> mLayerErrors;
  private MobileMapPackage mMobileMapPackage;
  private ArcGISMap mOfflineMap;
  private Map<FeatureTable, ArcGISRuntimeException> mTableErrors;

  /**
   * Only createFromInternal calls this, and only with a non-null internal result.
   */
  private DownloadPreplannedOfflineMapResult(
      final CoreDownloadPreplannedOfflineMapResult coreDownloadPreplannedOfflineMapResult) {
    mCoreDownloadPreplannedOfflineMapResult = coreDownloadPreplannedOfflineMapResult;
  }

  /**
   * Whether or not the result contains any errors. Object level errors are accessed through getLayerErrors and
   * getTableErrors.
   */
  public boolean hasErrors() {
    return mCoreDownloadPreplannedOfflineMapResult.getHasErrors();
  }

  /**
   * The errors associated with particular Layers, if any.
   */
  public Map<Layer, ArcGISRuntimeException> getLayerErrors() {
    // The converted map is cached, so later calls return the same object instead of converting
    // again.
    if (mLayerErrors == null) {
      mLayerErrors = ValueConverter
          .convertLayerErrors(mCoreDownloadPreplannedOfflineMapResult.getLayerErrors());
    }
    return mLayerErrors;
  }

  /**
   * The errors associated with particular Tables, if any. The returned map is unmodifiable.
   */
  public Map<FeatureTable, ArcGISRuntimeException> getTableErrors() {
    if (mTableErrors == null) {
      // Unlike getLayerErrors, this map is wrapped as unmodifiable, so any attempt to change it
      // throws UnsupportedOperationException.
      mTableErrors = Collections.unmodifiableMap(new MapAdapter<>(mCoreDownloadPreplannedOfflineMapResult.getTableErrors()));
    }
    return mTableErrors;
  }

  /**
   * The resulting mobile map package.
   */
  public MobileMapPackage getMobileMapPackage() {
    // Cached after the first non-null wrapper; a null internal package leaves the field null and
    // is asked for again next call.
    if (mMobileMapPackage == null) {
      mMobileMapPackage = MobileMapPackage
          .createFromInternal(mCoreDownloadPreplannedOfflineMapResult.getMobileMapPackage());
    }
    return mMobileMapPackage;
  }

  /**
   * The resulting offline map.
   */
  public ArcGISMap getOfflineMap() {
    // Each call returns the same ArcGISMap once built, so state set on it is kept between calls.
    if (mOfflineMap == null) {
      mOfflineMap = ArcGISMap.createFromInternal(mCoreDownloadPreplannedOfflineMapResult.getOfflineMap());
    }
    return mOfflineMap;
  }

  /**
   * Gets the Core version
   *
   * @return CoreDownloadPreplannedOfflineMapResult corresponding to this class
   */
  public CoreDownloadPreplannedOfflineMapResult getInternal() {
    return mCoreDownloadPreplannedOfflineMapResult;
  }

  /**
   * Creates a new instance from the Core object.
   *
   * @param coreDownloadPreplannedOfflineMapResult internal version of DownloadPreplannedOfflineMapResult
   * @return Wrapper over the {@link CoreDownloadPreplannedOfflineMapResult}
   */
  public static DownloadPreplannedOfflineMapResult createFromInternal(
      CoreDownloadPreplannedOfflineMapResult coreDownloadPreplannedOfflineMapResult) {
    return coreDownloadPreplannedOfflineMapResult != null ? new DownloadPreplannedOfflineMapResult(
        coreDownloadPreplannedOfflineMapResult) :
        null;
  }

}
