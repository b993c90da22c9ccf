/*
 * Streams locations from the fused location provider. LocationEvent starts updates in onRegister,
 * using the lazily built request and the looper captured at construction. It stops them in
 * onUnregister with the same callback object. Each result is raised with this stream as sender,
 * either as every location in the batch or as the last one only, as isStreamAllLocationsInBatch
 * decides. Accuracy is mapped to a request priority.
 */
package com.esri.apps.androidlocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper

import com.esri.apps.event.Event
import com.esri.apps.event.WrapperEvent
import com.esri.apps.location.Accuracy
import com.esri.apps.stream.Stream
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class GooglePlayServicesLocationStream(
    private val context: Context,
    private val accuracy: Accuracy,
    private val intervalMillis: Long,
    private val intervalMeters: Float = 0f,
    private val fastestIntervalMillis: Long = intervalMillis,
    private val isStreamAllLocationsInBatch: Boolean = false) : Stream<Location> {

    inner class LocationEvent : WrapperEvent<Location>() {

        /**
         * One callback instance lives as long as the event, so removeLocationUpdates receives the
         * same object that was given to requestLocationUpdates.
         */
        private val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // A result holding three locations raises three events in list order. Otherwise
                // only lastLocation raises one. A null result or null list raises nothing.
                if (isStreamAllLocationsInBatch) {
                    locationResult?.locations?.let { locations ->
                        locations.forEach { location ->
                            streamLocation(location)
                        }
                    }
                } else {
                    locationResult?.lastLocation?.let { location ->
                        streamLocation(location)
                    }
                }
            }
        }

        fun streamLocation(location: Location) {
            raisableEvent.raise(this@GooglePlayServicesLocationStream, location)
        }

        /**
         * Permission is not checked here. The caller must hold location permission before
         * registering, or the request fails with a SecurityException.
         */
        @SuppressLint("MissingPermission")
        override fun onRegister() {
            client.requestLocationUpdates(request, locationCallback, looper)
        }

        override fun onUnregister() {
            client.removeLocationUpdates(locationCallback)
        }
    }

    private val locationEvent = LocationEvent()

    override val streamUpdatedEvent: Event<Location> = locationEvent

    private val client: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Built on first registration. An intervalMeters of 0 sets no distance filter.
     */
    private val request by lazy {
        LocationRequest.create().apply {
            priority = getPriority(accuracy)
            interval = intervalMillis
            smallestDisplacement = intervalMeters
            fastestInterval = fastestIntervalMillis
        }
    }

    /**
     * Taken at construction time: the constructing thread's looper, or the main looper if that
     * thread has none. Callbacks run on it.
     */
    private val looper = Looper.myLooper() ?: Looper.getMainLooper()

    /**
     * Each Accuracy value maps to one priority, from high accuracy down to no power.
     */
    private fun getPriority(accuracy: Accuracy):Int {
        return when (accuracy) {
            Accuracy.HIGH -> LocationRequest.PRIORITY_HIGH_ACCURACY
            Accuracy.BALANCED -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            Accuracy.LOW -> LocationRequest.PRIORITY_LOW_POWER
            Accuracy.PASSIVE -> LocationRequest.PRIORITY_NO_POWER
        }
    }
}
