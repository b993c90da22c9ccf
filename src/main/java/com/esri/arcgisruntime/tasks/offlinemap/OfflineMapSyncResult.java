package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncResult;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.layers.Layer;

import java.util.Collections;
import java.util.Map;

/**
 * The result of an offline map sync.
 */
public final class OfflineMapSyncResult {

  /**
   * Wrapper over the core sync result; every query delegates to this object, which is never null
   * because createFromInternal refuses null.
   */
  private final CoreOfflineMapSyncResult mCoreOfflineMapSyncResult;

  private Map<Layer, OfflineMapSyncLayerResult> mLayerResults;

  private Map<FeatureTable, OfflineMapSyncLayerResult> mTableResults;

  private OfflineMapSyncResult(CoreOfflineMapSyncResult coreOfflineMapSyncResult) {
    mCoreOfflineMapSyncResult = coreOfflineMapSyncResult;
  }

  /**
   * Returns a boolean indicating whether the offline map sync has any errors.
   *
   * @return {@code true} if the sync had any errors
   * @see OfflineMapSyncLayerResult
   */
  public boolean hasErrors() {
    return mCoreOfflineMapSyncResult.getHasErrors();
  }

  /**
   * Returns a boolean indicating whether the mobile map package must be reopened.
   *
   * @return {@code true} if the mobile map package must be reopened
   */
  public boolean isMobileMapPackageReopenRequired() {
    return mCoreOfflineMapSyncResult.isMobileMapPackageReopenRequired();
  }

  /**
   * Gets a map of offline map sync results per {@link Layer}.
   *
   * @return a map between a Layer and the OfflineMapSyncLayerResult from the sync task
   */
  public Map<Layer, OfflineMapSyncLayerResult> getLayerResults() {
    // Built on first call and cached, so later calls return the same map instance; the lazy check
    // is unsynchronized, so concurrent first calls may each build one.
    if (mLayerResults == null) {
      mLayerResults = ValueConverter.toLayerMap(mCoreOfflineMapSyncResult.getLayerResults());
    }
    return mLayerResults;
  }

  /**
   * Gets an unmodifiable map of offline map sync results per {@link FeatureTable}.
   *
   * @return a map between a FeatureTable and the OfflineMapSyncLayerResult from the sync task
   */
  public Map<FeatureTable, OfflineMapSyncLayerResult> getTableResults() {
    if (mTableResults == null) {
      // Cached after the first call and wrapped unmodifiable, so callers cannot alter the shared
      // table results.
      mTableResults = Collections.unmodifiableMap(new MapAdapter<>(mCoreOfflineMapSyncResult.getTableResults()));
    }
    return mTableResults;
  }

  public static OfflineMapSyncResult createFromInternal(CoreOfflineMapSyncResult coreOfflineMapSyncResult) {
    // A null core result maps to null rather than a wrapper around null.
    return coreOfflineMapSyncResult != null ? new OfflineMapSyncResult(coreOfflineMapSyncResult) : null;
  }
}
