package com.esri.arcgisruntime.tasks.offlinemap;

/**
 * The availability of an updated offline map.
 */
public enum OfflineUpdateAvailability {

    /**
     * There is an update available.
     */
    AVAILABLE,

    /**
     * There is no update available.
     */
    NONE,

    /**
     * Whether there is an update available or not cannot be determined.
     */
    INDETERMINATE
}
