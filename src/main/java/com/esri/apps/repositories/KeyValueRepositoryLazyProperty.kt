package com.esri.apps.repositories

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Kotlin property delegate for a [KeyValueRepository] with the following behavior:
 *
 * - When get the value and its currently null, we call the initializer and set the value to key
 * in the [repository]
 *
 * - For all other sets, calls the setter of [repository]
 */
class KeyValueRepositoryLazyProperty<T>(

        /**
         * The repository for getting and setting the value
         */
        val repository: KeyValueRepository,

        /**
         * The key for the value in repository
         */
        val key: String,

        /**
         * A function to get a default value if none is found
         */
        val initializer: () -> T,

        /**
         * The java class of the type
         */
        val clazz: Class<T>) : ReadWriteProperty<Any, T> {

    /**
     * The initializer runs only on a miss and its result is stored, so later reads find it. A null
     * stored result makes every read call the initializer again.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return repository.get(key, clazz) ?: initializer()
                .also { value ->
                    repository[key] = value
                }
    }

    /**
     * Writes go straight through; the initializer is not involved.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        repository.set(key, value)
    }
}
