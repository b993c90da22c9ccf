/*
 * Produces the on-device browse data source for downloaded map packages. create() names it from a
 * string resource and backs it with a LocalMapPackageFetcher over mapPackagePath that uses an
 * OfflineMapPackageBrowseItemCreator.
 */
package com.esri.apps.browse.factory

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.service.creator.OfflineMapPackageBrowseItemCreator
import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.models.service.datasource.BrowseDataSourceImpl
import com.esri.apps.browse.models.service.fetcher.Fetcher
import com.esri.apps.browse.models.service.fetcher.local.LocalMapPackageFetcher

internal class DownloadedMapPackageDataSourceFactory (
        private val resourceProvider: ResourceProvider,
        private val mapPackagePath: String,
        private val browseItemCache: BrowseItemCache,
        private val checkForUpdate: ((BrowseItem) -> Unit)? = null): BrowseDataSourceFactory {

    override fun create(): BrowseDataSource {
        // Uses the same string resource as the side-loaded factory, so both sources carry the same
        // name.
        val name = resourceProvider.getString(R.string.eaf_on_device)
        return BrowseDataSourceImpl(name, createFetcher())
    }

    private fun createFetcher(): Fetcher {
        // The creator gets browseItemCache and the optional checkForUpdate callback, which stays
        // null unless the caller passes one; a new fetcher and creator are built on each create()
        // call.
        return LocalMapPackageFetcher(
                mapPackagePath,
                OfflineMapPackageBrowseItemCreator(browseItemCache, checkForUpdate))
    }
}
