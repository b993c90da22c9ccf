/*
 * Turns map touches into identify requests. Each touch's screen x and y are raised on
 * requestIdentifyEvent as ScreenCoordinates, along with the original sender. The success and error
 * events are only exposed here and are never raised by this class.
 */
package com.esri.navigator.map.identify

import com.esri.apps.androidcomponents.ui.point
import com.esri.apps.asalcomponents.map.identify.IdentifyResult
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.interop.EventHandler
import com.esri.apps.mapping.MapViewTouchListener.TouchEvent

class IdentifyTouchHandler(
        val identifySuccessEvent: Event<IdentifyResult>,
        val identifyErrorEvent: Event<Throwable>,
        private val requestIdentifyEvent: RaisableEvent<IdentifyResult.ScreenCoordinates>) : EventHandler<TouchEvent?>() {
    override fun onRaised(sender: Any?, eventArgs: TouchEvent?) {
        // A null touch event is ignored, so no identify request is raised.
        eventArgs?.let { requestIdentifyEvent.raise(sender, IdentifyResult.ScreenCoordinates(it.motionEvent.point.x, it.motionEvent.point.y)) }
    }
}
