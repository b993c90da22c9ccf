package com.esri.apps.mvvmcomponents

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Calls [onLoadMore] once the list is scrolled to within [visibleThreshold] items of its end, then
 * waits until the item count grows before asking again.
 */
abstract class EndlessRecyclerViewScrollListener(
        private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    private val visibleThreshold = 5
    private val startingPageIndex = 0
    private var currentPage = startingPageIndex
    private var previousTotalItemCount = 0
    /**
     * Starts true so the first growth above zero clears it, not a scroll over an empty list.
     */
    private var loading = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        // -1 when no item is shown; the threshold check below still works with it.
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // the list was invalidated: start over
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            // An emptied list waits for new items; a shrunken non-empty one may load again on this
            // same scroll.
            loading = totalItemCount == 0
        }
        // the item count grew: the last load is done
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // Example: with 20 items and last visible position 16, 16 + 5 > 20, so page 1 loads.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            // Set after onLoadMore, so a synchronous item insert there is only noticed on the next
            // scroll.
            loading = true
        }
    }

    /** Forgets the pages seen so far, e.g. after a new search. */
    fun resetState() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }
}
