package com.esri.navigator.temp

import com.esri.apps.asal.location.Location
import com.esri.apps.stream.Stream
import com.esri.apps.stream.subscribe
import com.esri.apps.stream.unsubscribe
import com.esri.arcgisruntime.location.LocationDataSource

/**
 * Uses a stream to update its location data source
 */
internal class StreamLocationDataSource(
    private val locationStream: Stream<com.esri.apps.asal.location.Location>,
    private val convertAsalLocationToRuntimeLocation: (com.esri.apps.asal.location.Location) -> LocationDataSource.Location
) : LocationDataSource() {

    /**
     * When [onStart] is called we start listening to the provided [locationStream]
     */
    override fun onStart() {
        // Subscribing and unsubscribing use the same function reference so the stream can match
        // and remove this listener in onStop.
        locationStream.subscribe(::onReceiveLocation)
        // Start is reported as complete right away with no error; locations arrive later as the
        // stream emits them.
        onStartCompleted(null)
    }

    /**
     * Stop listening to the stream when the data source is stopped
     */
    override fun onStop() {
        locationStream.unsubscribe(::onReceiveLocation)
    }

    /**
     * Updates the current location of the data source
     */
    private fun onReceiveLocation(sender: Any, location: com.esri.apps.asal.location.Location) {
        // Each stream location is converted to the runtime type before being passed on to the data
        // source.
        updateLocation(convertAsalLocationToRuntimeLocation(location))
    }
}
