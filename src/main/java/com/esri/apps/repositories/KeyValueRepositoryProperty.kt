package com.esri.apps.repositories

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Kotlin property delegate for a [KeyValueRepository]
 */
class KeyValueRepositoryProperty<T>(

        /**
         * The repository for getting and setting the value
         */
        val repository: KeyValueRepository,

        /**
         * The key for the value in repository
         */
        val key: String,

        /**
         * A default value if none is found
         */
        val defaultValue: T,

        /**
         * The java class of the type
         */
        val clazz: Class<T>) : ReadWriteProperty<Any, T> {

    /**
     * Falls back to defaultValue without storing it, so contains(key) stays false until the first
     * set.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return repository.get(key, clazz) ?: defaultValue
    }

    /**
     * Setting a value replaces whatever is stored under the key.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        repository.set(key, value)
    }
}
