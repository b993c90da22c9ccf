/*
 * Forwards location updates from a replaceable source stream through its own event, and lets
 * callers stop and restart that forwarding. One handler is subscribed to the source while the
 * stream is not suspended. Swapping the source moves that subscription, and the suspended flag
 * keeps a swap from re-subscribing during a pause.
 */
package com.esri.apps.location.streams

import com.esri.apps.asal.location.Location
import com.esri.apps.core.Suspendible
import com.esri.apps.core.observable
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.stream.Stream
import com.esri.apps.stream.WrapperStream
import com.esri.apps.stream.subscribe
import com.esri.apps.stream.unsubscribe

class SuspendibleLocationStream(sourceStream: Stream<Location>) : Suspendible, WrapperStream<Location> {

    /**
     * Unsubscribes from the old source first, so updates from it stop arriving after a swap.
     */
    override var sourceStream by observable(sourceStream, { oldStream, newStream ->
        oldStream.unsubscribe(eventHandler)
        if (!isSuspended) newStream.subscribe(eventHandler)
    })

    private var isSuspended = false

    private val _streamUpdatedEvent = RaisableEventImpl<Location>()

    override val streamUpdatedEvent: Event<Location> = _streamUpdatedEvent.readOnlyEvent

    /**
     * Re-raises each update with the source's sender; declared before init so the handler exists
     * when init subscribes.
     */
    private val eventHandler: (Any, Location) -> Unit = { sender, location -> _streamUpdatedEvent.raise(sender, location) }

    init {
        subscribeToSourceStream()
    }

    override fun suspend() {
        // Set before unsubscribing, so a later source swap stays unsubscribed.
        isSuspended = true
        unsubscribeFromSourceStream()
    }

    private fun unsubscribeFromSourceStream() {
        sourceStream.unsubscribe(eventHandler)
    }

    override fun resume() {
        isSuspended = false
        subscribeToSourceStream()
    }

    private fun subscribeToSourceStream() {
        sourceStream.subscribe(eventHandler)
    }
}
