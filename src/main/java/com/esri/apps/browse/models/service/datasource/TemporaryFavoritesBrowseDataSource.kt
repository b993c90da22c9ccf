/*
 * Keeps favorites in an in-memory list that has no backing service, so there is never an error and
 * never a further page. Refresh and fetch clear the list or leave it as is, then run the listener
 * on a shared thread pool. Because of that, the listener always runs asynchronously after the
 * change.
 */
package com.esri.apps.browse.models.service.datasource

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.concurrency.ThreadingUtils
import com.esri.apps.mvvm.BaseObservable

internal class TemporaryFavoritesBrowseDataSource(
    private val resourceProvider: ResourceProvider
) : BaseObservable(), BrowseDataSource {

    override fun getError(): Throwable?
            = null

    override fun getTitle(): String
            = resourceProvider.getString(R.string.eaf_favorites)

    private val items = mutableListOf<BrowseItem>()

    /**
     * Returns the live list, so callers see later additions and removals.
     */
    override fun getBrowseItems(): List<BrowseItem>
            = items

    override fun contains(browseItem: BrowseItem?): Boolean {
        return items.contains(browseItem)
    }

    /**
     * The list is emptied synchronously, before the listener is queued, so favorites added earlier
     * are lost on refresh.
     */
    override fun refresh(refreshListener: Runnable) {
        items.clear()
        ThreadingUtils.getMultipleThreadExecutor().submit(refreshListener)
    }

    override fun canFetchMore(): Boolean = false

    override fun fetchNextPage(fetchListener: Runnable) {
        ThreadingUtils.getMultipleThreadExecutor().submit(fetchListener)
    }

    override fun stop() {
        // Not necessary here
    }

    override fun reset() {
        items.clear()
    }

    override fun size(): Int = items.size

    /**
     * Duplicates are allowed, so this always returns true for a list like this one.
     */
    fun addFavorite(browseItem: BrowseItem): Boolean {
        return items.add(browseItem)
    }

    /**
     * Removes only the first equal entry and returns false when none matches.
     */
    fun removeFavorite(browseItem: BrowseItem): Boolean {
        return items.remove(browseItem)
    }

    override fun toString(): String {
        return "[TemporaryFavoritesBrowseDataSource(${hashCode()}): $title]"
    }
}
