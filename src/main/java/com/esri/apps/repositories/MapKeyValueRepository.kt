/*
 * Keeps entries in the caller-supplied map, so changes through either reference show up in both.
 */
package com.esri.apps.repositories

/**
 * A [KeyValueRepository] backed by a map
 */
class MapKeyValueRepository(

        /**
         * The map backing the key-value store
         */
        val dependencyStore: MutableMap<Any?, Any?>) : KeyValueRepository {

    override fun <T> get(key: String, clazz: Class<T>): T? {
        return dependencyStore[key]?.let {
            // Missing or null entries give null; a value of another class makes cast throw.
            clazz.cast(it)
        }
    }

    override fun <T> set(key: String, value: T) {
        dependencyStore[key] = value
    }

    override fun remove(key: String) {
        dependencyStore.remove(key)
    }

    override fun contains(key: String): Boolean {
        // Also true for keys holding null.
        return dependencyStore.containsKey(key)
    }

    override fun clear() {
        dependencyStore.clear()
    }
}
