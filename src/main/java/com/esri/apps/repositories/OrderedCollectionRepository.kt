package com.esri.apps.repositories

/**
 * Adds offset paging, which relies on a stable order across calls.
 */
interface OrderedCollectionRepository<out T> : CollectionRepository<T> {

    /**
     * Grabs a limit number of values from the repository with a set offset
     * [limit] is the limit of the data, this should not be 0 or negative or else undefined behavior
     * occurs
     * [offset] is how much to skip or offset for pagination
     */
    suspend fun fetchWithLimitAndOffset(limit: Int, offset: Int): Collection<T>
}
