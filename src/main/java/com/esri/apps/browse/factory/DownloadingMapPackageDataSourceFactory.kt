/*
 * Produces a browse data source built on DownloadingMmpkFetcher and a portal item download
 * service. The factory only wires things together: the portal supplier, download service, user id
 * provider, path creator and item cache all go straight to the fetcher.
 */
package com.esri.apps.browse.factory

import com.esri.apps.browse.download.mmpk.DownloadingMmpkFetcher
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.models.service.datasource.BrowseDataSourceImpl
import com.esri.apps.browse.models.service.fetcher.Fetcher
import com.esri.apps.legacy.function.Supplier
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService
import com.esri.arcgisruntime.portal.Portal
import com.google.common.base.Function

internal class DownloadingMapPackageDataSourceFactory (
        private val portalProvider: Supplier<Portal>,
        private val mapPackageDownloadPathCreator: Function<BrowseItem, String>,
        private val browseItemCache: BrowseItemCache,
        private val portalItemDownloadService: DownloadService<PortalItemDownloadService.Request,
                PortalItemDownloadService.Id>,
        private val userIdProvider: () -> String
) : BrowseDataSourceFactory {

    override fun create(): BrowseDataSource {
        // No string resource is looked up for this source's name, unlike the local map package
        // factories.
        return BrowseDataSourceImpl("", createFetcher())
    }

    private fun createFetcher(): Fetcher {
        // The portal comes as a Supplier and the user id as a function, so the factory never reads
        // either one; any lookup happens only if the fetcher calls them.
        return DownloadingMmpkFetcher(
                portalProvider,
                portalItemDownloadService,
                userIdProvider,
                mapPackageDownloadPathCreator,
                browseItemCache)
    }
}
