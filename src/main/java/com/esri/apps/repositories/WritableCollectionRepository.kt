package com.esri.apps.repositories

/**
 * Input type T may differ from stored type V, for example a draft mapped to its saved form.
 */
interface WritableCollectionRepository<in T, out V> : CollectionRepository<V> {

    /**
     * Adds a [value] to storage and returns the value added
     */
    suspend fun add(value: T): V

    /**
     * Adds all [values] to storage and returns the values added
     */
    suspend fun addAll(values: Collection<T>): Collection<V>
}
