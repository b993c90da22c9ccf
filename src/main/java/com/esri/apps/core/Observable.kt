package com.esri.apps.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Receives the previous and the new value of an observable property. A fun interface, so that a
 * lambda without parameters picks the one-value form of observable.
 */
fun interface ValueChangeListener<T> {
  /**
   * Called after the new value is stored, so reading the property here gives newValue.
   */
  fun onChange(oldValue: T, newValue: T)
}

/**
 * Property delegate that stores every assigned value but calls onChange only when the new value
 * differs (by equals) from the previous one.
 */
fun <T> observable(initialValue: T, onChange: ValueChangeListener<T>): ReadWriteProperty<Any?, T> =
  object : ReadWriteProperty<Any?, T> {
    // Each delegated property gets its own holder, starting at initialValue.
    private var value = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      val oldValue = this.value
      this.value = value
      // The new value is stored even when equal, so an equal but distinct instance replaces the
      // old one without a callback.
      if (oldValue != value) onChange.onChange(oldValue, value)
    }
  }

/**
 * Same as the two-value form, for callbacks that only need the new value.
 */
fun <T> observable(initialValue: T, onChange: (newValue: T) -> Unit): ReadWriteProperty<Any?, T> =
  observable(initialValue, ValueChangeListener { _, newValue -> onChange(newValue) })
