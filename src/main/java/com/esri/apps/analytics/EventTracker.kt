/*
 * Contract for analytics sinks: a settable user id and per-event tracking.
 */
package com.esri.apps.analytics

interface EventTracker<in EventTrackPayload> {

    var userId : String

    fun track(payload: EventTrackPayload)
}
