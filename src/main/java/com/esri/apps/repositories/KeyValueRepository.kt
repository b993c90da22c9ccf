package com.esri.apps.repositories

/**
 * A key-value repository which can store primitive values
 */
interface KeyValueRepository {

    /**
     * Gets the value of the given type for the key
     */
    fun <T> get(key: String, clazz: Class<T>): T?

    /**
     * Sets the value for the key
     */
    fun <T> set(key: String, value: T)

    /**
     * Removes the key-value pair
     */
    fun remove(key: String)

    /**
     * Returns true iff the repository contains the key
     */
    fun contains(key: String): Boolean

    /**
     * Clears all key-value pairs
     */
    fun clear()
}
