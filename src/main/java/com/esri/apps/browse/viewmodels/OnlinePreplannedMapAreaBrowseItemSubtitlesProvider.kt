/*
 * Supplies a fixed processing subtitle for a browse item whose preplanned map area's portal item
 * is still being processed, and null otherwise.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.isProcessing
import com.esri.apps.browse.models.data.preplannedMapAreaPayload
import com.esri.apps.mvvm.ViewModel

internal class OnlinePreplannedMapAreaBrowseItemSubtitlesProvider(private val resourceProvider: ResourceProvider) : SubtitlesProvider {

    override fun getSubtitles(browseItem: BrowseItem): ViewModel? {
        return if (isGeneratingPreplannedMapArea(browseItem)) {
            createSubtitles(browseItem)
        } else {
            null
        }
    }

    private fun isGeneratingPreplannedMapArea(browseItem: BrowseItem): Boolean {
        // Any null along the payload, area or portal item chain counts as not processing, so items
        // without a preplanned area payload get null.
        return browseItem.preplannedMapAreaPayload?.preplannedMapArea?.portalItem
                ?.let { it.isProcessing() } ?: false
    }

    private fun createSubtitles(browseItem: BrowseItem): BrowseItemSubtitleViewModel {
        // The text does not depend on the item; only selectability is taken from it.
        val subtitle = resourceProvider.getString(R.string.processing_preplanned_map_area_detail)
        return createSubtitleViewModel(subtitle, browseItem.isSelectable)
    }
}
