/*
 * Turns a MutableObservableValue into a read-write property delegate whose get and set go straight
 * to its value. The onChange overloads subscribe first, then return that delegate, and shadow the
 * read-only ObservableValue overloads for mutable receivers.
 */
@file:JvmName("MutableObservableValueKt")

package com.esri.apps.event.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> MutableObservableValue<T>.delegateWithCurrentValueCallback(onChange: (T) -> Unit) =
    subscribeAndCallbackWithCurrentValue { _, v -> onChange(v) }.let { delegate }

fun <T> MutableObservableValue<T>.delegate(onChange: (T) -> Unit) =
    subscribe { _, v -> onChange(v) }.let { delegate }

val <T> MutableObservableValue<T>.delegate: ReadWriteProperty<Any, T>
    get() = object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            this@delegate.value

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            this@delegate.value = value
        }
    }
