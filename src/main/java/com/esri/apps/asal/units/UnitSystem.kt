package com.esri.apps.asal.units

/**
 * Represents the standard systems of measurement.
 */
enum class UnitSystem {
    /**
     * Constant order gives ordinal values; reordering changes any stored ordinals.
     */
    IMPERIAL,
    METRIC
}
