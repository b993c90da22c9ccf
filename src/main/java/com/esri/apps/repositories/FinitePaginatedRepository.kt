package com.esri.apps.repositories

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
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

    private val mutex = Mutex()

    /**
     * Fetches the next data from repository, taking a temporary offset so that clients can
     * define offsets for use locally.
     * Holds a mutex across the fetch, since we keep an internal currentIndex
     * @see PaginatedRepository
     */
    override suspend fun fetchNextPage(offsetStart: Int): Collection<T> = mutex.withLock {
        // Once a short page is seen, no further fetch reaches the backing repository.
        if (reachedEnd.get()) {
            return@withLock emptyList()
        }

        // offsetStart shifts only this request; currentIndex grows by the result size alone.
        // Example: pageSize 20, first call returns 20, second call with offsetStart 5 asks for
        // offset 25.
        repository.fetchWithLimitAndOffset(limit = pageSize, offset = currentIndex + offsetStart)
                .also { currentIndex += it.size }
                .also { checkForEnd(it) }
    }

    private fun checkForEnd(result: Collection<T>) {
        // A page shorter than pageSize marks the end; an empty result does too. A full last page
        // needs one more empty fetch.
        reachedEnd.set(result.size < pageSize)
    }
}
