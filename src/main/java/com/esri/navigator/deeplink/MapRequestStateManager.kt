package com.esri.navigator.deeplink

import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.event.StickyEvent

/**
 * Tracks the latest MapRequest posted on the sticky event so that a map resume, map open, browse
 * close or cancelled open can drop it.
 */
class MapRequestStateManager(private val mapRequestStickyEvent: StickyEvent<Any>) {

    private var currentMapRequest: MapRequest? = null

    val mapResumeEventHandler: (Any, String) -> Unit = { _, _ ->
        // a resumed map drops any pending MapRequest
        currentMapRequest?.apply { clearMapRequest() }
        Unit
    }

    val mapOpenEventHandler = { _: Any, _: String ->
        // an opened map drops any pending MapRequest
        currentMapRequest?.apply { clearMapRequest() }
        Unit
    }

    val browseClosedEventHandler = { _: Any, _: Unit ->
        // closing browse drops any pending MapRequest
        currentMapRequest?.apply { clearMapRequest() }
        Unit
    }

    val cancelledOpenMapRequestEventHandler = { _: Any, _: BrowseItem? ->
        // remove a MapRequest because it was cancelled
        currentMapRequest?.apply { clearMapRequest() }
        Unit
    }

    init {
        // Non-MapRequest messages are ignored, so the field keeps the last MapRequest seen.
        mapRequestStickyEvent.subscribe { _, message -> (message as? MapRequest)?.let { currentMapRequest = it } }
    }

    private fun clearMapRequest() {
        // if a MapRequest object currently in sticky event, clear it and reset field
        if (mapRequestStickyEvent.previousEventArgs is MapRequest) {
            // Clears only when the sticky value is still a MapRequest, so a later event of another
            // type stays for new subscribers.
            mapRequestStickyEvent.clear()
            currentMapRequest = null
        }
    }
}
