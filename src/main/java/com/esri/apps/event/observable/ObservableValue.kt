/*
 * Read-only value paired with an event raised when it changes.
 */
package com.esri.apps.event.observable

import com.esri.apps.event.Event

interface ObservableValue<T> {
    val value: T
    val valueChangedEvent: Event<T>
}
