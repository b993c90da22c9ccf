package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreOfflineCapability;

/**
 *  Represents the online service's offline capabilities.
 */
public final class OfflineCapability {

  /**
   * Null until the first getError call; stays null and is recomputed on each call when the core
   * reports no error.
   */
  private ArcGISRuntimeException mError;

  private final CoreOfflineCapability mCoreOfflineCapability;

  private OfflineCapability(CoreOfflineCapability coreOfflineCapability) {
    mCoreOfflineCapability = coreOfflineCapability;
  }

  /**
   * Returns the error associated with the offline capability of the corresponding object, if any.
   *
   * @return the error, or null if there is none
   */
  public ArcGISRuntimeException getError() {
    if (mError == null) {
      // createFromInternal is called on the core error; when that yields null the field stays
      // null, so the lookup repeats next time.
      mError = ArcGISRuntimeException.createFromInternal(mCoreOfflineCapability.getError());
    }
    return mError;
  }

  /**
   * Indicates if the corresponding layer or table supports offline.
   *
   * @return true if layer or table supports offline
   */
  public boolean isSupportsOffline() {
    // The public name is isSupportsOffline while the core method is isSupportedOffline.
    return mCoreOfflineCapability.isSupportedOffline();
  }

  public CoreOfflineCapability getInternal() {
    return mCoreOfflineCapability;
  }

  public static OfflineCapability createFromInternal(CoreOfflineCapability coreOfflineCapability) {
    return coreOfflineCapability != null ? new OfflineCapability(coreOfflineCapability) : null;
  }
}
