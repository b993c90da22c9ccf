/*
 * Assembles the default set of browse-item subtitle providers into one composite and supplies the
 * shared helpers they use. Those helpers turn byte counts into readable sizes, join two subtitle
 * parts, pick an item's file size and test a SyncInfo for local edits.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidcore.util.FileUtils
import com.esri.apps.browse.R
import com.esri.apps.browse.SyncInfo
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.time.PastTimeFormatter
import com.esri.apps.time.RecentDaysTimeFormatter

private const val MINIMUM_UPDATE_FREQUENCY_MS = 750

/**
 * Each call returns a new view model with both properties set.
 */
internal fun createSubtitleViewModel(subtitle: String?, isSelectable: Boolean): BrowseItemSubtitleViewModel =
    BrowseItemSubtitleViewModel().apply {
        this.subtitle = subtitle
        this.isSelectable = isSelectable
    }

@JvmOverloads
internal fun createDefaultBrowseItemSubtitlesProvider(
    resourceProvider: ResourceProvider,
    timeFormatter: PastTimeFormatter = RecentDaysTimeFormatter(
        { resourceProvider.getString(it) },
        { pluralsResId, quantity, formatArg ->
            resourceProvider.getQuantityString(pluralsResId, quantity, formatArg!!)
        }
    )
): SubtitlesProvider =
    CompositeBrowseItemSubtitlesProvider(
        listOf(
            GroupBrowseItemSubtitlesProvider(resourceProvider),
            MapWithAreasBrowseItemSubtitlesProvider(resourceProvider),
            OnlinePreplannedMapAreaBrowseItemSubtitlesProvider(resourceProvider),
            PrepareDownloadProgressBrowseItemSubtitlesProvider(resourceProvider),
            DownloadProgressBrowseItemSubtitlesProvider(resourceProvider),
            DownloadingItemSubtitlesProvider(resourceProvider),
            UpdateAvailableBrowseItemSubtitlesProvider(resourceProvider),
            SyncableBrowseItemSubtitlesProvider(
                resourceProvider,
                timeFormatter
            ),
            DateAndFileSizeBrowseItemSubtitlesProvider(resourceProvider)
        )
    )

/**
 * Zero or a negative size yields null instead of a size string.
 */
internal fun Long.asReadableSizeString(resourceProvider: ResourceProvider): String? =
    if (this > 0L) FileUtils.getReadableFileSize(resourceProvider, this) else null

/**
 * With "Today" and "2 MB", both parts are joined through the pair format string. With only one
 * part, that part is returned, and with neither, the result is null.
 */
internal fun getSubtitlePair(
    resourceProvider: ResourceProvider,
    first: String?,
    second: String?
): String? = when {
    first != null && second != null -> resourceProvider.getString(
        R.string.browse_item_subtitle_pair_format,
        first,
        second
    )
    first != null -> first
    else -> second
}

internal fun getFileSize(resourceProvider: ResourceProvider, browseItem: BrowseItem): String? {
    val downloadConfig = browseItem.downloadConfig
    // The size from downloadConfig is used only when the item marks its size as generated;
    // otherwise fileSizeBytes is used.
    val fileSize = if (downloadConfig != null && browseItem.isFileSizeGenerated) {
        downloadConfig.fileSize
    } else {
        browseItem.fileSizeBytes
    }

    return if (fileSize > 0) {
        fileSize.asReadableSizeString(resourceProvider)
    } else {
        null
    }
}

/**
 * A null SyncInfo counts as zero local edits.
 */
internal val SyncInfo?.hasLocalEdits
    get() = (this?.numberOfLocalEdits ?: 0L) > 0
