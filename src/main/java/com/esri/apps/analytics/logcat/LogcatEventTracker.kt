/*
 * Writes analytics events and user-id changes to Android logcat under a tag capped at 23
 * characters.
 */
package com.esri.apps.analytics.logcat

import android.util.Log

import com.esri.apps.analytics.EventTracker

class LogcatEventTracker(tag: String) : EventTracker<LogcatEventTrackerPayload> {

    // Log tag argument is limited to 23 chars
    val tag = tag.take(23)

    /**
     * Every assignment is logged, even when the id is unchanged.
     */
    override var userId: String = ""
        set(value) {
            field = value
            Log.i(tag, "userId set to $value")
        }

    override fun track(payload: LogcatEventTrackerPayload) {
        var s = "track event: category '${payload.category}', action '${payload.action}'"
        // Name and value are appended only when non-null, e.g. ", name: 'x', value: 2.0".
        payload.name?.let {
            s += ", name: '${payload.name}'"
        }
        payload.value?.let { _ ->
            s += ", value: ${payload.value}"
        }
        Log.i(tag, s)
    }
}
