/*
 * Gives one location stream whose events come from an inner stream picked on first use: the
 * fused-provider stream when Google Play Services reports success, otherwise the location-manager
 * stream. LocationEvent relays each location from that inner stream to its own subscribers. It
 * subscribes to the inner stream in onRegister and unsubscribes in onUnregister. Both candidates
 * are lazy, so only the chosen one is built.
 */
package com.esri.apps.androidlocation

import android.content.Context
import android.location.Location

import com.esri.apps.event.Event
import com.esri.apps.event.WrapperEvent
import com.esri.apps.location.Accuracy
import com.esri.apps.stream.Stream
import com.esri.apps.stream.subscribe
import com.esri.apps.stream.unsubscribe

/**
 * A location stream that uses the Google Play Services API if available, otherwise it uses the Android Location API.
 */
class AndroidLocationStream(
    context: Context,
    accuracy: Accuracy,
    intervalMillis: Long,
    intervalMeters : Float = 0f,
    fastestIntervalMillis: Long = intervalMillis,
    isStreamAllLocationsInBatch: Boolean = false
) : Stream<Location> {

    inner class LocationEvent : WrapperEvent<Location>() {

        override fun onRegister() {
            // The sender from the inner stream is passed on unchanged, so subscribers see the
            // inner stream as sender.
            innerLocationStream.subscribe(this@LocationEvent::raise)
        }

        override fun onUnregister() {
            // A new bound reference to the same function and receiver compares equal in Kotlin, so
            // it matches the one passed in onRegister.
            innerLocationStream.unsubscribe(this@LocationEvent::raise)
        }

        fun raise(sender: Any, location: Location) {
            raisableEvent.raise(sender, location)
        }
    }

    private val locationEvent = LocationEvent()

    override val streamUpdatedEvent: Event<Location> = locationEvent

    private val googlePlayServicesLocationStream by lazy {
        GooglePlayServicesLocationStream(
            context,
            accuracy,
            intervalMillis,
            intervalMeters,
            fastestIntervalMillis,
            isStreamAllLocationsInBatch
        )
    }

    private val androidLocationManagerStream by lazy {
        AndroidLocationManagerStream(context, accuracy, intervalMillis, intervalMeters)
    }

    private val innerLocationStream:Stream<Location> by lazy {
        // Checked only once; a later change in Play Services availability does not switch streams.
        if (context.isGooglePlayServicesAvailable()) googlePlayServicesLocationStream else androidLocationManagerStream
    }

}
