package com.esri.arcgisruntime.data;

/**
 * Synchronization models for offline data.
 */
public enum SyncModel {
    /**
     * Synchronization is not supported.
     */
    NONE,
    /**
     * Synchronization per geodatabase.
     */
    PER_GEODATABASE,
    /**
     * Synchronization per layer.
     */
    PER_LAYER }
