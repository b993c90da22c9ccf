package com.esri.navigator.temp

/**
 * A value read and written through the given functions.
 */
class Property<T>(private val getter: () -> T, private val setter: (T) -> Unit) {
    /**
     * Nothing is cached: each get calls the getter again, and each set calls the setter even for
     * an unchanged value.
     */
    fun get(): T = getter()

    fun set(value: T) = setter(value)
}
