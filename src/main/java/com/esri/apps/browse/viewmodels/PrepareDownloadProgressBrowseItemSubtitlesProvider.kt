/*
 * Returns a preparing-download subtitle while the download's completion percentage is -1, and null
 * otherwise.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mvvm.ViewModel

internal class PrepareDownloadProgressBrowseItemSubtitlesProvider(private val resourceProvider: ResourceProvider) : SubtitlesProvider {

    override fun getSubtitles(browseItem: BrowseItem): ViewModel? {
        // A missing downloadInfo makes this compare null with -1, which is false, so items with no
        // download yield null.
        val preparingProgress = browseItem.downloadInfo?.percentageComplete == -1
        return if (preparingProgress) {
            createSubtitleViewModel(resourceProvider.getString(R.string.preparing_download), browseItem.isSelectable)
        } else {
            null
        }
    }
}
