/*
 * Sends analytics tracking calls to a LogcatEventTracker, sharing its user id and wrapping each
 * event in a payload.
 */
package com.esri.navigator.analytics

import android.util.Log
import com.esri.apps.analytics.logcat.LogcatEventTracker
import com.esri.apps.analytics.logcat.LogcatEventTrackerPayload

/**
 * A [NavigatorAnalytics.Delegate] implementation that sends all tracking calls to a
 * [LogcatEventTracker].
 */
class LogcatNavigatorAnalyticsDelegate(
    private val logcatEventTracker: LogcatEventTracker
) : NavigatorAnalytics.Delegate {

    override var userId: String
        get() = logcatEventTracker.userId
        set(value) {
            logcatEventTracker.userId = value
        }

    override fun track(category: String, action: String, value: Float?) {
        // Category and action are passed by position, while the value, which may be null, is
        // passed by name.
        val logcatEventTrackPayload = LogcatEventTrackerPayload(category, action, value = value)
        logcatEventTracker.track(logcatEventTrackPayload)
    }

    override fun flush() {
        // Flushing only writes a log line under the tracker's tag; nothing is dispatched.
        Log.i(logcatEventTracker.tag, "Flushing...")
    }
}
