package com.esri.apps.asal.location

/**
 * Tags which NMEA sentence the horizontal and vertical accuracy figures were taken from.
 */
enum class AccuracyType {
    /** RMS Standard Deviation.  */
    GST,

    /**
     * Error estimate derived from the DOP values of the GSA sentence.
     */
    GSA,

    /**
     * The position data contained in the local location object obtained directly from a physical
     * GPS
     */
    GGA
}
