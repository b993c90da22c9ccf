package com.esri.apps.repositories

/**
 * Covariant in T, like CollectionRepository.
 */
interface PaginatedRepository<out T> {

    /**
     * The size of the page
     */
    val pageSize: Int

    /**
     * Gets the next data points for a page
     *
     * [offsetStart] is the offset to start from in the page
     */
    suspend fun fetchNextPage(offsetStart: Int = 0): Collection<T>
}
