/*
 * Returns a subtitle pairing the item's file size with an update-available label when the browse
 * item reports an update, and null otherwise.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mvvm.ViewModel

internal class UpdateAvailableBrowseItemSubtitlesProvider(private val resourceProvider: ResourceProvider) : SubtitlesProvider {

    override fun getSubtitles(browseItem: BrowseItem): ViewModel? {
        return if (browseItem.isUpdateAvailable) {
            createSubtitles(browseItem)
        } else {
            null
        }
    }

    private fun createSubtitles(browseItem: BrowseItem): BrowseItemSubtitleViewModel {
        // Here the size comes first and the label second, the reverse of the order in the
        // preplanned map subtitles.
        val subtitle = getSubtitlePair(
                resourceProvider,
                getFileSize(resourceProvider, browseItem),
                resourceProvider.getString(R.string.update_available))

        return createSubtitleViewModel(subtitle, browseItem.isSelectable)
    }
}
