package com.esri.apps.repositories

/**
 * Covariant in T, so a repository of a subtype can stand in for one of a supertype.
 */
interface CollectionRepository<out T> {

    /**
     * Fetches a collection of [T]
     */
    suspend fun fetchAll(): Collection<T>
}
