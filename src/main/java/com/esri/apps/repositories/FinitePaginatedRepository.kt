package com.esri.apps.repositories

import java.util.concurrent.atomic.AtomicBoolean

class FinitePaginatedRepository<T>(

        /**
         * The repository to page data from
         */
        private val repository: OrderedCollectionRepository<T>,

        /**
         * The amount of data to paginate
         */
        override val pageSize: Int) : PaginatedRepository<T> {

    /**
     * Counts items already fetched, not pages; it advances by each result's size.
     */
    private var currentIndex = 0

    private var reachedEnd = AtomicBoolean(false)

    /**
     * Fetches the next data from repository, taking a temporary offset so that clients can
     * define offsets for use locally.
     * Synchronized since we keep an internal currentIndex
     * @see PaginatedRepository
     */
    @Synchronized
    override suspend fun fetchNextPage(offsetStart: Int): Collection<T> {
        // Once a short page is seen, no further fetch reaches the backing repository.
        if (reachedEnd.get()) {
            return emptyList()
        }

        // offsetStart shifts only this request; currentIndex grows by the result size alone.
        // Example: pageSize 20, first call returns 20, second call with offsetStart 5 asks for
        // offset 25.
        return repository.fetchWithLimitAndOffset(limit = pageSize, offset = currentIndex + offsetStart)
                .also { currentIndex += it.size }
                .also { checkForEnd(it) }
    }

    private fun checkForEnd(result: Collection<T>) {
        // A page shorter than pageSize marks the end; an empty result does too. A full last page
        // needs one more empty fetch.
        reachedEnd.set(result.size < pageSize)
    }
}
