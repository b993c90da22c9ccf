/*
 * Delegates Kotlin properties on a BaseObservable so that assigning a new, unequal value stores
 * it, fires notifyPropertyChanged with the given id, then runs an optional callback with the old
 * and new values. The bindable overloads build that delegate and adapt callbacks that take only
 * the new value, or no arguments.
 */
package com.esri.apps.mvvm

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class BindableProperty<T>(private val propertyId: Int,
                               protected var value: T,
                               private val onChange: ((oldValue: T, newValue: T) -> Unit)? = null) : ReadWriteProperty<BaseObservable, T> {

    override fun getValue(thisRef: BaseObservable, property: KProperty<*>): T = value

    override fun setValue(thisRef: BaseObservable, property: KProperty<*>, newValue: T) {
        // Compared with ==, so assigning an equal value triggers neither the notification nor the
        // callback.
        if (value == newValue) return // No change is detected

        val oldValue = value
        value = newValue
        thisRef.notifyPropertyChanged(propertyId)

        onChange?.invoke(oldValue, newValue)
    }
}

fun <T> bindable(propertyId: Int, initialValue: T, onChange: ((oldValue: T, newValue: T) -> Unit)? = null): BindableProperty<T> {
    return BindableProperty(propertyId, initialValue, onChange)
}

fun <T> bindable(propertyId: Int, initialValue: T, onChange: (newValue: T) -> Unit): BindableProperty<T> {
    return BindableProperty(propertyId, initialValue, { _, newValue -> onChange(newValue) })
}

fun <T> bindable(propertyId: Int, initialValue: T, onChange: () -> Unit): BindableProperty<T> {
    return BindableProperty(propertyId, initialValue, { _, _ -> onChange() })
}
