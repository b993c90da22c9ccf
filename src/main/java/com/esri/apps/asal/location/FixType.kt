package com.esri.apps.asal.location

/**
 * Quality of the position fix; INVALID covers sources with no usable latitude and longitude.
 */
enum class FixType {
    /**
     * A non-NMEA position or a Position that doesn't have a valid Lat/Lon such as a NMEA GPGXX
     * Position
     */
    INVALID,

    /**
     * Ordinary autonomous GNSS fix.
     */
    STANDARD,

    /**
     * Fix corrected with differential data; dGpsAgeSeconds and stationId usually apply.
     */
    DGPS,

    /**
     * The precise position service PPS
     */
    PPS,

    /**
     * Real Time Kinematic. it can give a positioning accuracy of inches as opposed to meters, by
     * using a base station in a known location and GPS observations.
     */
    RTK,

    /** Float Real Time Kinematic  */
    FRTK,

    /**
     * Dead-reckoned position, not a measured fix.
     */
    ESTIMATED,

    /**
     * Position entered by hand.
     */
    MANUAL,

    /**
     * Position produced by a simulated source.
     */
    SIMULATION
}
