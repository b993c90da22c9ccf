/*
 * Builds the browse data source that lists mobile map packages available to download from the
 * current portal. Each create() call makes a fresh query provider and registers it with the shared
 * sort manager. It then wraps that provider in a portal fetcher that turns portal items into
 * browse items, using the download path creator and the item cache, and adds the fetcher to the
 * shared search set. Repeated calls therefore add new entries to both shared collections each
 * time.
 */
package com.esri.navigator.browse

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.factory.BrowseDataSourceFactory
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.service.creator.PortalItemBrowseItemCreator
import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.models.service.datasource.BrowseDataSourceImpl
import com.esri.apps.browse.models.service.datasource.BrowseItemSortManager
import com.esri.apps.browse.models.service.fetcher.remote.PortalQueryParamsFetcher
import com.esri.apps.legacy.function.Supplier
import com.esri.arcgisruntime.portal.Portal
import com.esri.navigator.R
import com.google.common.base.Function

class NavigatorMapPackageDataSourceFactory(
        private val resourceProvider: ResourceProvider,
        private val portalProvider: Supplier<Portal>,
        private val mapPackageDownloadPathCreator: Function<BrowseItem, String>,
        private val browseItemCache: BrowseItemCache,
        private val browseItemSortManager: BrowseItemSortManager,
        private val searchProviderFetchers: MutableSet<PortalQueryParamsFetcher>)
    : BrowseDataSourceFactory {

    override fun create(): BrowseDataSource {
        val queryParamsProvider = NavigatorMapPackageQueryParamProvider().apply { isSupportedMapsFilterEnabled = true }
        // Registering the provider before returning means the sort manager already knows this
        // provider's queries by the time the data source is used.
        browseItemSortManager.addPortalQueryParamsProvider(queryParamsProvider)
        // The new fetcher instance also goes into the caller-owned mutable set, so code holding
        // that set reaches the same fetcher that feeds this data source.
        val itemsFetcher = PortalQueryParamsFetcher(portalProvider,
                queryParamsProvider,
                PortalItemBrowseItemCreator(mapPackageDownloadPathCreator, browseItemCache))
                .also { searchProviderFetchers.add(it) }
        return BrowseDataSourceImpl(resourceProvider.getString(R.string.navigator_available_to_download),
                itemsFetcher)
    }
}
