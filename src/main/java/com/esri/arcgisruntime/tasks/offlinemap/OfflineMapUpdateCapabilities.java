package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreOfflineMapUpdateCapabilities;

/**
 * Represents the capabilities of updating the offline map.
 */
public final class OfflineMapUpdateCapabilities {

  /**
   * Wrapper over the core update capabilities; both flags come straight from the core object on
   * each call.
   */
  private final CoreOfflineMapUpdateCapabilities mCoreOfflineMapUpdateCapabilities;

  private OfflineMapUpdateCapabilities(CoreOfflineMapUpdateCapabilities coreOfflineMapUpdateCapabilities) {
    mCoreOfflineMapUpdateCapabilities = coreOfflineMapUpdateCapabilities;
  }

  /**
   * Indicates whether scheduled updates for features is supported.
   *
   * @return {@code true} if scheduled updates for features are supported, otherwise {@code false}
   */
  public boolean isSupportsScheduledUpdatesForFeatures() {
    return mCoreOfflineMapUpdateCapabilities.getSupportsScheduledUpdatesForFeatures();
  }

  /**
   * Indicates whether sync with feature services is supported.
   *
   * @return {@code true} if sync with feature services is supported, otherwise {@code false}
   */
  public boolean isSupportsSyncWithFeatureServices() {
    return mCoreOfflineMapUpdateCapabilities.getSupportsSyncWithFeatureServices();
  }

  /**
   * Gets the internal core object.
   *
   * @return mCoreOfflineMapUpdateCapabilities
   */
  public CoreOfflineMapUpdateCapabilities getInternal() {
    return mCoreOfflineMapUpdateCapabilities;
  }

  public static OfflineMapUpdateCapabilities createFromInternal(
      CoreOfflineMapUpdateCapabilities coreOfflineMapUpdateCapabilities) {
    // A null core object gives null, so callers such as OfflineMapSyncTask.getUpdateCapabilities
    // must handle a null result.
    return coreOfflineMapUpdateCapabilities != null
        ? new OfflineMapUpdateCapabilities(coreOfflineMapUpdateCapabilities) : null;
  }
}
