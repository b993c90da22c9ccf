/*
 * Stores dependencies under string keys; set and put both write the map, and get returns the
 * stored value cast to the caller's type, throwing a RuntimeException when nothing is stored under
 * the key.
 */
package com.esri.apps.androidcore.activities

@Suppress("UNCHECKED_CAST")
class ActivityDependencyRegistry {
    private val objectMap = mutableMapOf<String, Any>()

    fun has(key: String): Boolean {
        return objectMap.containsKey(key) && objectMap[key] != null
    }

    operator fun <T:Any> get(key: String): T = objectMap[key] as? T ?: throw RuntimeException("Object at key \"$key\" not found")

    operator fun <T:Any> set(key: String, value: T) {
        put(key, value)
    }

    fun <T:Any> put(key: String, value: T) { objectMap[key] = value }

    fun remove(key: String) = objectMap.remove(key)
}
