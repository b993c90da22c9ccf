package com.esri.arcgisruntime.tasks.offlinemap;

/**
 * The options for downloading scheduled updates to a preplanned map area.
 */
public enum PreplannedScheduledUpdatesOption {

    /**
     * No updates are downloaded.
     */
    NO_UPDATES,

    /**
     * All updates available at the time of the download are downloaded.
     */
    DOWNLOAD_ALL_UPDATES
}
