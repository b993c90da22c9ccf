/*
 * Turns LocationDisplay's asynchronous start into a suspend call that resumes when the data source
 * reports started, or throws its reported error.
 */
package com.esri.apps.commonruntime

import com.esri.arcgisruntime.mapping.view.LocationDisplay
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Starts this [LocationDisplay] and suspends until the Location Display is started or failed to start.
 */
suspend fun LocationDisplay.start() {

    if (isStarted) {
        return
    }

    suspendCoroutine<Unit> { continuation ->

        val dataSourceStatusChangedListener = object : LocationDisplay.DataSourceStatusChangedListener {
            override fun onStatusChanged(dataSourceStatusChangedEvent: LocationDisplay.DataSourceStatusChangedEvent?) {
                // Events that are neither started nor carry an error are ignored, and the listener
                // stays registered.
                if (dataSourceStatusChangedEvent?.isStarted == true) {
                    // Removing the listener before resuming stops a later event from resuming the
                    // continuation twice.
                    removeDataSourceStatusChangedListener(this)
                    continuation.resume(Unit)
                } else {
                    dataSourceStatusChangedEvent?.error?.let {
                        removeDataSourceStatusChangedListener(this)
                        continuation.resumeWithException(it)
                    }
                }
            }
        }
        // The listener is registered before startAsync so a status change raised during the start
        // is not missed.
        addDataSourceStatusChangedListener(dataSourceStatusChangedListener)
        startAsync()
    }
}
