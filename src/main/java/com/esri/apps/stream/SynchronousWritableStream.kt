/*
 * A writable stream whose write raises the update event with this stream as sender. writeSync
 * blocks the calling thread until the write finishes.
 */
package com.esri.apps.stream

import com.esri.apps.event.RaisableEventImpl
import kotlinx.coroutines.runBlocking

abstract class SynchronousWritableStream<T> : WritableStream<T> {

    protected val _streamUpdatedEvent = RaisableEventImpl<T>()

    override val streamUpdatedEvent = _streamUpdatedEvent.readOnlyEvent

    override suspend fun write(value: T) {
        _streamUpdatedEvent.raise(this, value)
    }

    fun writeSync(value: T) {
        runBlocking {
            write(value)
        }
    }

}
