/*
 * Builds a subtitle from the modified date and the file size, using the date only for items
 * already downloaded.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mvvm.ViewModel

import java.text.DateFormat

/**
 * Subtitles are modified date and file size.
 */
internal class DateAndFileSizeBrowseItemSubtitlesProvider(private val resourceProvider: ResourceProvider) : SubtitlesProvider {

    override fun getSubtitles(browseItem: BrowseItem): ViewModel? {
        val date = if (browseItem.isDownloaded) getModifyDate(browseItem) else null
        val fileSize = getFileSize(resourceProvider, browseItem)
        return createSubtitleViewModel(getSubtitlePair(resourceProvider, date, fileSize), browseItem.isSelectable)
    }

    /**
     * Formats modifyDate's time in the default locale's medium date style, and a missing
     * modifyDate gives a null date.
     */
    private fun getModifyDate(browseItem: BrowseItem) = browseItem.modifyDate?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it.time) }
}
