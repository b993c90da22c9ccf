/*
 * Sends analytics events to one Piwik tracker built at construction for the given uri and site id.
 * Each track call builds a category/action event, adds name and value only when present, and hands
 * it to the tracker. User id changes reach the tracker through an observable delegate, and
 * dispatch sends queued events on demand.
 */
package com.esri.apps.analytics.piwik

import com.esri.apps.analytics.EventTracker

import kotlin.properties.Delegates

import org.piwik.sdk.Piwik
import org.piwik.sdk.TrackHelper
import org.piwik.sdk.Tracker

class PiwikEventTracker(piwik: Piwik, uri: String, siteId: Int, private val dispatchInterval: Long = 0) : EventTracker<PiwikEventTrackPayload> {

    private val tracker: Tracker

    override var userId: String by Delegates.observable("") {
        _, _, newValue -> onChangeUserId(newValue)
    }

    init {
        tracker = piwik.newTracker(uri,siteId)
        tracker.setDispatchInterval(dispatchInterval)
    }

    override fun track(payload: PiwikEventTrackPayload) {
        val builder = TrackHelper.track().event(payload.category, payload.action)
        payload.name?.let { builder.name(it) }
        payload.value?.let { builder.value(it) }
        builder.with(tracker)
    }

    internal fun onChangeUserId(userId: String) {
        tracker.setUserId(userId)
    }

    fun dispatch() : Boolean {
        return tracker.dispatch()
    }
}
