/*
 * Bridges LocationManager callbacks into the Stream interface. streamUpdatedEvent is the single
 * LocationEvent: its onRegister starts updates, its onUnregister stops them, and each fix the
 * listener receives is raised on it.
 */
package com.esri.apps.androidlocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper

import com.esri.apps.androidlocation.extensions.toLocationManagerType
import com.esri.apps.event.Event
import com.esri.apps.event.WrapperEvent
import com.esri.apps.location.Accuracy
import com.esri.apps.stream.Stream

/**
 * Streams locations from the platform LocationManager; updates run only while the event has listeners.
 */
class AndroidLocationManagerStream(
    private val context: Context,
    private val accuracy: Accuracy,
    private val intervalMillis: Long,
    private val intervalMeters: Float = 0f) : Stream<Location> {

    inner class LocationEvent : WrapperEvent<Location>() {

        private val locationListener = object : SimpleLocationListener() {
            override fun onLocationChanged(location: Location) {
                // The outer stream is passed as sender; a bare this here would be the anonymous
                // listener object.
                raisableEvent.raise(this@AndroidLocationManagerStream, location)
            }
        }

        @SuppressLint("MissingPermission")
        override fun onRegister() {
            // Fixes are delivered on the looper picked at construction; with the default
            // intervalMeters of 0 no distance threshold applies.
            context.locationManager.requestLocationUpdates(
                accuracy.toLocationManagerType,
                intervalMillis,
                intervalMeters,
                locationListener,
                looper
            )
        }

        override fun onUnregister() {
            // Updates stop only for the same listener instance that was registered.
            context.locationManager.removeUpdates(locationListener)
        }
    }

    private val locationEvent = LocationEvent()

    override val streamUpdatedEvent: Event<Location> = locationEvent

    /**
     * Takes the constructing thread's looper if it has one, else the main looper. It is
     * initialised after locationEvent, which works because onRegister reads it only when called.
     */
    private val looper = Looper.myLooper() ?: Looper.getMainLooper()
}
