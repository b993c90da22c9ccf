/*
 * Builds a two-part subtitle for a browse item that is either an online web map with preplanned
 * areas or a downloaded local offline map, and returns null for anything else. Both branches pair
 * the same detail string with a readable size. They differ only in where the size comes from: the
 * download configuration for the online map, the item's stored byte count for the offline one.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.LocalOfflineMap
import com.esri.apps.browse.models.data.isWebmapWithPreplannedAreas
import com.esri.apps.mvvm.ViewModel

internal class MapWithAreasBrowseItemSubtitlesProvider(private val resourceProvider: ResourceProvider) : SubtitlesProvider {

    override fun getSubtitles(browseItem: BrowseItem): ViewModel? {
        // The web map check runs first, so an item matching both tests gets the online subtitle.
        return when {
            browseItem.isWebmapWithPreplannedAreas() -> createOnlineWebmapSubtitles(browseItem)
            isLocalOfflineMap(browseItem) -> createLocalOfflineMapSubtitles(browseItem)
            else -> null
        }
    }

    private fun isLocalOfflineMap(browseItem: BrowseItem) = browseItem.payload is LocalOfflineMap

    private fun createOnlineWebmapSubtitles(browseItem: BrowseItem): ViewModel {
        val subtitle = getSubtitlePair(
                resourceProvider,
                resourceProvider.getString(R.string.preplanned_map_detail),
                browseItem.downloadConfig?.fileSize?.asReadableSizeString(resourceProvider))

        return createSubtitleViewModel(subtitle, browseItem.isSelectable)
    }

    private fun createLocalOfflineMapSubtitles(browseItem: BrowseItem): ViewModel {
        val subtitle = getSubtitlePair(
                resourceProvider,
                resourceProvider.getString(R.string.preplanned_map_detail),
                browseItem.fileSizeBytes.asReadableSizeString(resourceProvider))

        return createSubtitleViewModel(subtitle, browseItem.isSelectable)
    }
}
