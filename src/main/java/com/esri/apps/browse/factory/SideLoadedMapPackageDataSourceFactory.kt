/*
 * Produces the on-device browse data source for side-loaded map packages, backed by a
 * LocalMapPackageFetcher over sideLoadedMapPackagePath with a
 * SideLoadedMapPackageBrowseItemCreator.
 */
package com.esri.apps.browse.factory

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.models.service.creator.SideLoadedMapPackageBrowseItemCreator
import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.models.service.datasource.BrowseDataSourceImpl
import com.esri.apps.browse.models.service.fetcher.Fetcher
import com.esri.apps.browse.models.service.fetcher.local.LocalMapPackageFetcher

internal class SideLoadedMapPackageDataSourceFactory(
        private val resourceProvider: ResourceProvider,
        private val sideLoadedMapPackagePath: String) : BrowseDataSourceFactory {
    override fun create(): BrowseDataSource {
        // Uses the same localized name as the downloaded map package source.
        val name = resourceProvider.getString(R.string.eaf_on_device)
        return BrowseDataSourceImpl(name, createFetcher())
    }

    private fun createFetcher(): Fetcher {
        // A new creator is made for each fetcher; unlike the downloaded factory's creator, it
        // takes no item cache or update callback.
        return LocalMapPackageFetcher(
                sideLoadedMapPackagePath,
                SideLoadedMapPackageBrowseItemCreator())
    }
}
