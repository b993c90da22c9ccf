/*
 * Function object that creates a new BrowseItemCache each time it is invoked.
 */
package com.esri.navigator.dependencies

import com.esri.apps.browse.models.data.BrowseItemCache

internal object BrowseItemCacheFactory : () -> BrowseItemCache {
    override fun invoke(): BrowseItemCache = BrowseItemCache()
}
