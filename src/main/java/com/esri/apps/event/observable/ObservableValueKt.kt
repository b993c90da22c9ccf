/*
 * Subscription helpers and read-only property delegates for ObservableValue, all forwarding to
 * valueChangedEvent or value.
 */
@file:JvmName("ObservableValueKt")

package com.esri.apps.event.observable

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T> ObservableValue<T>.subscribe(eventHandler: (Any, T) -> Unit) {
    valueChangedEvent.subscribe(eventHandler)
}

fun <T> ObservableValue<T>.unsubscribe(eventHandler: (Any, T) -> Unit) {
    valueChangedEvent.unsubscribe(eventHandler)
}

/**
 * Calls the handler once with the current value and this as sender, then subscribes it for later
 * changes.
 */
fun <T> ObservableValue<T>.subscribeAndCallbackWithCurrentValue(handler: (Any, T) -> Unit) {
    handler(this, value)
    subscribe(handler)
}

/**
 * let ignores the Unit from subscribing and returns the receiver's delegate.
 */
fun <T> ObservableValue<T>.delegateWithCurrentValueCallback(onChange: (T) -> Unit) =
    subscribeAndCallbackWithCurrentValue { _, v -> onChange(v) }.let { delegate }

fun <T> ObservableValue<T>.delegate(onChange: (T) -> Unit) =
    subscribe { _, v -> onChange(v) }.let { delegate }

val <T> ObservableValue<T>.delegate: ReadOnlyProperty<Any, T>
    get() = object : ReadOnlyProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            this@delegate.value
    }
