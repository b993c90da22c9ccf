package com.esri.apps.asal.routing

/**
 * Represents the side of a stop to be approached as determined by the location of addresses and by
 * the side of the road vehicles are expected to drive.
 */
enum class RouteCurbApproach {

    /** Routing service should determine the side of the road to approach the stop. */
    UNKNOWN,

    /** Vehicle can approach the stop from either side of the road. */
    EITHER_SIDE,

    /** Vehicle should approach the stop from the side of the road closest to the first address. */
    LEFT_SIDE,

    /** Vehicle should approach the stop from the side of the road closest to the last address. */
    RIGHT_SIDE,

    /**
     * Vehicle cannot make a u-turn to approach the stop from the side of the road closest to the
     * address.
     */
    NO_UTURN
}
