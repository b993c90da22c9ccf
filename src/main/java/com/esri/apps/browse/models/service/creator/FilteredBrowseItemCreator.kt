/*
 * Forwards a source to the wrapped creator only when the predicate accepts it; a rejected source
 * fails the callback with ItemFilteredException, so the wrapped creator never sees it.
 */
package com.esri.apps.browse.models.service.creator

import com.esri.apps.browse.models.data.BrowseItem
import com.google.common.base.Predicate
import com.google.common.util.concurrent.FutureCallback

/**
 * provides the ability to filter Portal item
 */
class FilteredBrowseItemCreator<T : Any>(
    private val browseItemCreator: BrowseItemCreator<T>,
    private val predicate: Predicate<T>
) : BrowseItemCreator<T> {

    /**
     * Carries no message; its type alone marks a rejected source.
     */
    class ItemFilteredException : Exception()

    override fun create(source: T, callback: FutureCallback<BrowseItem>) {
        if (predicate.apply(source)) {
            browseItemCreator.create(source, callback)
        } else {
            callback.onFailure(ItemFilteredException())
        }
    }
}
