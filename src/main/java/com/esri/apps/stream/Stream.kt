/*
 * A value source that publishes each update through streamUpdatedEvent; the helpers forward
 * handlers to that event.
 */
package com.esri.apps.stream

import com.esri.apps.event.Event

interface Stream<T> {

    val streamUpdatedEvent: Event<T>

}

fun <T> Stream<T>.subscribe(eventHandler: (Any, T) -> Unit) =
    this.streamUpdatedEvent.subscribe(eventHandler)

fun <T> Stream<T>.unsubscribe(eventHandler: (Any, T) -> Unit) =
    this.streamUpdatedEvent.unsubscribe(eventHandler)
