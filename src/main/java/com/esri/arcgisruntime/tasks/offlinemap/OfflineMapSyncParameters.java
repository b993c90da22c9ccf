package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters;

/**
 * Specifies how to synchronize an offline map and the edits made to it while offline.
 */
public final class OfflineMapSyncParameters {

  /**
   * All settings are held only in this core object; this class keeps no state of its own.
   */
  private final CoreOfflineMapSyncParameters mCoreOfflineMapSyncParameters;

  private OfflineMapSyncParameters(CoreOfflineMapSyncParameters coreOfflineMapSyncParameters) {
    mCoreOfflineMapSyncParameters = coreOfflineMapSyncParameters;
  }

  /**
   * Creates an empty {@code OfflineMapSyncParameters} object.
   */
  public OfflineMapSyncParameters() {
    // Fresh core parameters start with the core's own defaults for all three settings.
    this.mCoreOfflineMapSyncParameters = new CoreOfflineMapSyncParameters();
  }

  /**
   * Gets the desired behavior to handle scheduled updates for the mobile map package's preplanned map areas.
   *
   * @return the desired PreplannedScheduledUpdatesOption to be invoked.
   */
  public PreplannedScheduledUpdatesOption getPreplannedScheduledUpdatesOption() {
    // Converted on each call, as the enum needs no caching.
    return ValueConverter.toPreplannedScheduledUpdatesOption(mCoreOfflineMapSyncParameters.getPreplannedScheduledUpdatesOption());
  }

  /**
   * Sets how to handle scheduled updates for the mobile map package's preplanned map areas.
   *
   * @param preplannedScheduledUpdatesOption the preplanned scheduled updates option to set
   */
  public void setPreplannedScheduledUpdatesOption(PreplannedScheduledUpdatesOption preplannedScheduledUpdatesOption) {
    // Null is rejected so the converter always receives a concrete option.
    Preconditions.checkNotNull(preplannedScheduledUpdatesOption, "preplannedScheduledUpdatesOption");
    mCoreOfflineMapSyncParameters.setPreplannedScheduledUpdatesOption(ValueConverter.fromPreplannedScheduledUpdatesOption(preplannedScheduledUpdatesOption));
  }

  /**
   * Gets a value indicating whether to rollback edits upon failure.
   *
   * @return a value indicating whether to rollback edits upon failure
   */
  public boolean isRollbackOnFailure() {
    // The core getter is named getRollbackOnFailure; the public form follows the boolean
    // is-prefix.
    return mCoreOfflineMapSyncParameters.getRollbackOnFailure();
  }

  /**
   * Sets a value indicating whether to rollback edits upon failure.
   *
   * @param rollbackOnFailure a value indicating whether to rollback edits upon failure.
   */
  public void setRollbackOnFailure(boolean rollbackOnFailure) {
    mCoreOfflineMapSyncParameters.setRollbackOnFailure(rollbackOnFailure);
  }

  /**
   * Gets the direction to send changes to or from the server.
   *
   * @return the sync direction
   */
  public SyncGeodatabaseParameters.SyncDirection getSyncDirection() {
    return ValueConverter.toSyncDirection(mCoreOfflineMapSyncParameters.getSyncDirection());
  }

  /**
   * Sets the direction to send changes to or from the server.
   *
   * @param syncDirection the desired direction for sync changes
   */
  public void setSyncDirection(SyncGeodatabaseParameters.SyncDirection syncDirection) {
    // Null is rejected so the converter always receives a concrete direction.
    Preconditions.checkNotNull(syncDirection, "syncDirection");
    mCoreOfflineMapSyncParameters.setSyncDirection(ValueConverter.fromSyncDirection(syncDirection));
  }

  public CoreOfflineMapSyncParameters getInternal() {
    return mCoreOfflineMapSyncParameters;
  }

  public static OfflineMapSyncParameters createFromInternal(CoreOfflineMapSyncParameters coreOfflineMapSyncParameters) {
    // A null core object gives a null wrapper.
    return coreOfflineMapSyncParameters != null ? new OfflineMapSyncParameters(coreOfflineMapSyncParameters) : null;
  }
}
