package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapCapabilities;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.layers.Layer;

import java.util.Collections;
import java.util.Map;

/**
 * The offline capabilities of a map.
 */
public final class OfflineMapCapabilities {

  /**
   * Both maps are built on first request and then reused.
   */
  private Map<Layer, OfflineCapability> mLayerCapabilities;
  private Map<FeatureTable, OfflineCapability> mTableCapabilities;

  private final CoreOfflineMapCapabilities mCoreOfflineMapCapabilities;

  private OfflineMapCapabilities(CoreOfflineMapCapabilities coreOfflineMapCapabilities) {
    mCoreOfflineMapCapabilities = coreOfflineMapCapabilities;
  }

  /**
   * Gets the flag to signify whether this object has any errors.
   *
   * @return a flag to signify whether this object has any errors
   */
  public boolean hasErrors() {
    return mCoreOfflineMapCapabilities.hasErrors();
  }

  /**
   * Get the dictionary of the various layers and their offline capabilities.
   *
   * @return the dictionary of the various layers and their {@link OfflineCapability}
   */
  public Map<Layer, OfflineCapability> getLayerCapabilities() {
    if (mLayerCapabilities == null) {
      // Layer keys come from the converter; the resulting map is cached as returned.
      mLayerCapabilities = ValueConverter.toLayerMap(mCoreOfflineMapCapabilities.getLayerCapabilities());
    }
    return mLayerCapabilities;
  }

  /**
   * Gets the dictionary of the various tables and their offline capabilities.
   *
   * @return the dictionary of the various tables and their {@link OfflineCapability}
   */
  public Map<FeatureTable, OfflineCapability> getTableCapabilities() {
    if (mTableCapabilities == null) {
      // The table map wraps the core map through an adapter and is made read-only, so callers
      // cannot add or remove entries.
      mTableCapabilities = Collections.unmodifiableMap(new MapAdapter<>(mCoreOfflineMapCapabilities.getTableCapabilities()));
    }
    return mTableCapabilities;
  }

  public CoreOfflineMapCapabilities getInternal() {
    return mCoreOfflineMapCapabilities;
  }

  public static OfflineMapCapabilities createFromInternal(CoreOfflineMapCapabilities coreOfflineMapCapabilities) {
    return coreOfflineMapCapabilities != null ? new OfflineMapCapabilities(coreOfflineMapCapabilities) : null;
  }
}
