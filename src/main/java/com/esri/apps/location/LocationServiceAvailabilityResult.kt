/*
 * Outcome of a location-service availability check: singleton Success or open, subclassable
 * Failure.
 */
package com.esri.apps.location

sealed class LocationServiceAvailabilityResult {
    open class Failure : LocationServiceAvailabilityResult()
    object Success : LocationServiceAvailabilityResult()
}
