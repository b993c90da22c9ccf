package com.esri.apps.androidlocation

/**
 * Result of an availability check: a single Success object, or an open Failure that can be
 * subclassed.
 */
sealed class LocationServiceAvailabilityResult {
    object Success : LocationServiceAvailabilityResult()
    open class Failure : LocationServiceAvailabilityResult()
}
