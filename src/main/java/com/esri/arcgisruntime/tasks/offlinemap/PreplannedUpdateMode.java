package com.esri.arcgisruntime.tasks.offlinemap;

/**
 * The possible update modes for the offline map.
 */
public enum PreplannedUpdateMode {

    /**
     * No updates.
     */
    NO_UPDATES,

    /**
     * Sync with feature services.
     */
    SYNC_WITH_FEATURE_SERVICES,

    /**
     * Download scheduled updates.
     */
    DOWNLOAD_SCHEDULED_UPDATES
}
