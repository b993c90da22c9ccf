package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreSyncCapabilities;

/**
 * Sync feature flags of a service, each read from the core object on every call; nothing is
 * cached.
 */
public final class SyncCapabilities {

  private final CoreSyncCapabilities mCoreSyncCapabilities;

  public static SyncCapabilities createFromInternal(CoreSyncCapabilities coreSyncCapabilities) {
    // Null in gives null out, so callers must check before calling the flag getters.
    return coreSyncCapabilities != null ? new SyncCapabilities(coreSyncCapabilities) : null;
  }

  private SyncCapabilities(CoreSyncCapabilities coreSyncCapabilities) {
    mCoreSyncCapabilities = coreSyncCapabilities;
  }

  /**
   * Gets the support async feature from SyncCapabilities object
   *
   * @return true if supported async feature is true, false otherwise
   */
  public boolean isSupportsAsync() {
    return mCoreSyncCapabilities.getSupportsAsync();
  }

  /**
   * Gets the support sync model geodatabase feature from the syncCapabilities object
   *
   * @return true if sync model geodatabase feature is supported for syncCapabilities object, false otherwise
   */
  public boolean isSupportsSyncModelGeodatabase() {
    // The geodatabase, layer and none sync model flags are read independently; nothing here makes
    // them mutually exclusive.
    return mCoreSyncCapabilities.getSupportsSyncModelGeodatabase();
  }

  /**
   * Gets the support for sync model layer feature from syncCapabilities object
   *
   * @return true if sync model layer is supported for the object, false otherwise
   */
  public boolean isSupportsSyncModelLayer() {
    return mCoreSyncCapabilities.getSupportsSyncModelLayer();
  }

  /**
   * Gets the support for register existing data from SyncCapabilities object
   *
   * @return true if it supports register existing data, false otherwise
   */
  public boolean isSupportsRegisteringExistingData() {
    return mCoreSyncCapabilities.getSupportsRegisteringExistingData();
  }

  /**
   * Gets the support for rollback in case of any failure.
   *
   * @return true if it supports rollback on failure, false otherwise
   */
  public boolean isSupportsRollbackOnFailure() {
    return mCoreSyncCapabilities.getSupportsRollbackOnFailure();
  }

  /**
   * Gets the support for sync direction control.
   *
   * @return true if sync direction control is supported, false otherwise
   */
  public boolean isSupportsSyncDirectionControl() {
    // Direction control is read separately from the attachments direction flag below.
    return mCoreSyncCapabilities.getSupportsSyncDirectionControl();
  }

  /**
   * Check if the sync model none is supported.
   *
   * @return true if the sync model none is supported, false otherwise
   */
  public boolean isSupportsSyncModelNone() {
    return mCoreSyncCapabilities.getSupportsSyncModelNone();
  }

  /**
   * Check if the SyncCapabilities supports the attachments syncDirection
   *
   * @return true if the attachments can be synced, false otherwise
   */
  public boolean isSupportsAttachmentsSyncDirection() {
    return mCoreSyncCapabilities.getSupportsAttachmentsSyncDirection();
  }

  /**
   * Returns the wrapped core object itself.
   */
  public CoreSyncCapabilities getInternal() {
    return mCoreSyncCapabilities;
  }

}
