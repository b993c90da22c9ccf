package com.esri.apps.location

/**
 * Flag to indicate the accuracy of a location request.
 */
enum class Accuracy {
    /**
     * Highest accuracy.
     */
    HIGH,

    /**
     * Balanced accuracy.
     */
    BALANCED,

    /**
     * Low accuracy.
     */
    LOW,

    /**
     * Passive location updates.
     */
    PASSIVE
}
