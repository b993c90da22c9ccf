/*
 * Holds a value and raises valueChangedEvent, with itself as sender, when the observable delegate
 * reports a change; it also tracks whether that event has subscribers.
 */
package com.esri.apps.event.observable

import com.esri.apps.core.observable
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl

class MutableObservableValueImpl<T>(initialValue: T) :
    MutableObservableValue<T> {
    override var value by observable(initialValue) { v ->
        valueChangedEvent.raise(this, v)
    }

    // Keeps hasHandlers in sync with whether valueChangedEvent has any subscribers
    override val valueChangedEvent = RaisableEventImpl<T>().also { event ->
        event.eventHandlersChangedEvent.subscribe { _, eventHandlers ->
            hasHandlers = eventHandlers.isNotEmpty()
        }
    }

    /**
     * Set from valueChangedEvent's handler list, and changes its delegate reports are raised on
     * hasHandlersEvent.
     */
    private var hasHandlers by observable(false) { h ->
        _hasHandlersEvent.raise(this, h)
    }

    private val _hasHandlersEvent = RaisableEventImpl<Boolean>()
    val hasHandlersEvent: Event<Boolean> = _hasHandlersEvent
}
