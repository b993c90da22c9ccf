/*
 * Sends analytics tracking calls to a PiwikEventTracker, sharing its user id and building one
 * payload per event.
 */
package com.esri.navigator.analytics

import com.esri.apps.analytics.piwik.PiwikEventTrackPayload
import com.esri.apps.analytics.piwik.PiwikEventTracker

/**
 * A [NavigatorAnalytics.Delegate] implementation that sends all tracking calls to a
 * [PiwikEventTracker].
 */
class PiwikNavigatorAnalyticsDelegate(
    private val piwikEventTracker: PiwikEventTracker
) : NavigatorAnalytics.Delegate {

    override var userId: String
        get() = piwikEventTracker.userId
        set(value) {
            piwikEventTracker.userId = value
        }

    override fun track(category: String, action: String, value: Float?) {
        // The value may be null and is passed by name into the payload.
        val piwikEventTrackPayload = PiwikEventTrackPayload(category, action, value = value)
        piwikEventTracker.track(piwikEventTrackPayload)
    }

    override fun flush() {
        // Flushing maps directly to the tracker's dispatch call.
        piwikEventTracker.dispatch()
    }
}
