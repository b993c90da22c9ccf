/*
 * Reports whether the location provider chosen by locationProviderType is enabled, by mapping it
 * to a LocationManager provider name and asking the context's location manager. A disabled
 * provider yields an AndroidLocationManagerFailureResult that carries the provider name that was
 * checked.
 */
package com.esri.apps.androidlocation

import android.content.Context

/**
 * Checks to ensure specified location provider is available.
 */
public class AndroidLocationManagerLocationServiceAvailabilityChecker(
    private val context: Context,
    private val locationProviderType: LocationProviderType
) {

    public class AndroidLocationManagerFailureResult(val locationProviderName: String):
        LocationServiceAvailabilityResult.Failure()

    public suspend fun checkAvailability(): LocationServiceAvailabilityResult {

        val locationProviderName = locationProviderType.toLocationManagerName()

        return when (context.locationManager.isProviderEnabled(locationProviderName)) {
            true -> LocationServiceAvailabilityResult.Success
            else -> AndroidLocationManagerFailureResult(locationProviderName)
        }
    }
}
