package com.esri.apps.mapping

import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.arcgisruntime.mapping.view.LocationDisplay
import com.esri.arcgisruntime.mapping.view.MapView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Starts the given [LocationDataSource], sets it on 'MapView.LocationDisplay' and then stops the previous one.
 */
suspend fun MapView.setLocationDataSource(locationDataSource: LocationDataSource) {
    // The new source is started before the swap, so the display never receives an unstarted
    // source.
    locationDataSource.awaitStart()
    setLocationDataSource(locationDisplay, locationDataSource)
}

private fun setLocationDataSource(locationDisplay: LocationDisplay, locationDataSource: LocationDataSource) {
    val existingDataSource = locationDisplay.locationDataSource
    locationDisplay.locationDataSource = locationDataSource
    // The old source is stopped only after it has been replaced.
    existingDataSource?.stop()
}

/**
 * Starts the LocationDataSource and waits until it has started.
 */
suspend fun LocationDataSource.awaitStart() {
    startAsync()
    suspendCoroutine<Unit> { continuation ->
        addStartedListener(object : Runnable {
            override fun run() {
                // Removing the listener makes it one-shot, so the continuation is resumed only
                // once.
                removeStartedListener(this)
                continuation.resume(Unit)
            }
        })
    }
}
