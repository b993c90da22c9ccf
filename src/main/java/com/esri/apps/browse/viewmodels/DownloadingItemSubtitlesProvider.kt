/*
 * Gives a fixed "downloading" subtitle for any item with download info and null otherwise, keeping
 * the item's selectability.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mvvm.ViewModel

internal class DownloadingItemSubtitlesProvider(private val resourceProvider: ResourceProvider) : SubtitlesProvider {

    override fun getSubtitles(browseItem: BrowseItem): ViewModel? = if (browseItem.isDownloading) createSubtitles(browseItem) else null

    /**
     * Any non-null downloadInfo counts, including a download that is finished or not yet sized.
     */
    private val BrowseItem.isDownloading: Boolean
        get() = downloadInfo != null

    private fun createSubtitles(browseItem: BrowseItem): BrowseItemSubtitleViewModel? =
            createSubtitleViewModel(resourceProvider.getString(R.string.eaf_downloading_ellipsis), browseItem.isSelectable)
}
