package com.esri.arcgisruntime.navigation;

/**
 * The status of reaching a destination.
 */
public enum DestinationStatus {
    /** The destination has not been reached.
     */
    NOT_REACHED,

    /** Approaching the destination.
     */
    APPROACHING,

    /** The destination has been reached.
     */
    REACHED,
}
