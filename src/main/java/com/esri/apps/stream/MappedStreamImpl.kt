/*
 * Publishes a source stream's updates after passing each through convertValue. It keeps one
 * MappedEvent and points it at each new source's event, so subscribers keep the same event object.
 */
package com.esri.apps.stream

import com.esri.apps.core.observable
import com.esri.apps.event.Event
import com.esri.apps.event.MappedEvent

class MappedStreamImpl<T, V>(_sourceStream: Stream<T>, convertValue: (T) -> V) :
    MappedStream<T, V> {

    override var sourceStream: Stream<T> by observable(_sourceStream) { onSourceStreamChanged() }

    /**
     * Must stay below sourceStream, because its initializer reads that property.
     */
    private val _streamUpdatedEvent =
        MappedEvent(sourceStream.streamUpdatedEvent) { value -> convertValue(value) }

    override val streamUpdatedEvent = _streamUpdatedEvent as Event<V>

    private fun onSourceStreamChanged() {
        _streamUpdatedEvent.sourceEvent = sourceStream.streamUpdatedEvent
    }

}
