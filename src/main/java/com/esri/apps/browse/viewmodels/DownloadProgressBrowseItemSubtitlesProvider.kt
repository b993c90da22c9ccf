/*
 * Produces a "downloading X of Y" subtitle for items that have download info, with rebuilds
 * throttled per item. Each built view model is cached with the time it was built and reused for
 * 750 ms, so rapid progress updates don't rebuild the text on every call. A download at 100
 * percent bypasses the cache. An item without download info drops its cache entry. Unknown totals
 * fall back to the config's file size, and unknown downloaded bytes fall back to an estimate from
 * the percentage.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidcore.util.FileUtils
import com.esri.apps.browse.DownloadConfig
import com.esri.apps.browse.DownloadInfo
import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mvvm.ViewModel

import kotlin.math.roundToLong

/**
 * Subtitles are progress of downloading item, e.g. "Downloading 2 GB of 45 GB".
 */
internal class DownloadProgressBrowseItemSubtitlesProvider(private val resourceProvider: ResourceProvider) : SubtitlesProvider {
    /**
     * The map is keyed by BrowseItem, so a cache hit depends on its equals and hashCode, and
     * entries are removed only when download info disappears.
     */
    private var subtitleViewModels: MutableMap<BrowseItem, Pair<Long, ViewModel?>> = mutableMapOf()

    override fun getSubtitles(browseItem: BrowseItem): ViewModel? {
        val downloadInfo = browseItem.downloadInfo ?: run {
            subtitleViewModels.remove(browseItem)
            return null
        }
        val downloadConfig = browseItem.downloadConfig
        val totalSize = getTotalBytes(downloadInfo, downloadConfig)
        // Returning null here lets a composite provider fall through to the next provider.
        if (totalSize <= 0) { // We don't know the total bytes to download yet
            return null
        }
        // If bytesDownloaded is -1, a total of 2,000,000 at 40 percent is estimated as 800,000
        // bytes.
        val downloaded = getBytesDownloaded(downloadInfo, totalSize)
        // Completion skips the cache, so the final figures show at once instead of waiting out the
        // 750 ms window.
        return if (downloadInfo.percentageComplete == 100) createSubtitles(browseItem, totalSize, downloaded)
        else getSubtitle(browseItem) ?: createSubtitles(browseItem, totalSize, downloaded).also { setSubtitle(browseItem, it) }
    }

    private fun createSubtitles(browseItem: BrowseItem, totalSize: Long, downloaded: Long): ViewModel? {
        val totalSizeUnit = FileUtils.getReadableFileSizeUnit(totalSize)
        // When no unit can be found for the total, subtitles stays null and the view model is
        // built without text.
        val subtitles = totalSizeUnit?.let {
            val downloadedSizeUnit = FileUtils.getReadableFileSizeUnit(downloaded)
            val downloadedAbbreviatedUnit = downloadedSizeUnit != it
            resourceProvider.getString(R.string.browse_item_subtitle_downloading_x_of_x_progress_format,
                    FileUtils.getReadableFileSize(resourceProvider, downloaded, downloadedSizeUnit, downloadedAbbreviatedUnit),
                    FileUtils.getReadableFileSize(resourceProvider, totalSize, totalSizeUnit))
        }
        return createSubtitleViewModel(subtitles, browseItem.isSelectable)
    }

    private fun getSubtitle(browseItem: BrowseItem) = subtitleViewModels[browseItem]
            ?.takeIf { it.first + 750 /*milliseconds*/ > System.currentTimeMillis() }
            ?.second

    private fun setSubtitle(browseItem: BrowseItem, viewModel: ViewModel?) {
        // The timestamp records the build time and starts a new 750 ms reuse window.
        subtitleViewModels[browseItem] = Pair(System.currentTimeMillis(), viewModel)
    }

    private fun getTotalBytes(downloadInfo: DownloadInfo, downloadConfig: DownloadConfig?) =
            if (downloadInfo.totalBytesToDownload != -1L) downloadInfo.totalBytesToDownload
            else downloadConfig?.fileSize ?: 0L

    /**
     * Gets the number of bytes downloaded. If the [DownloadInfo.getBytesDownloaded] is available,
     * it uses it directly; otherwise, it calculates based on the download percent complete and total size.
     */
    private fun getBytesDownloaded(downloadInfo: DownloadInfo, totalSize: Long): Long =
            if (downloadInfo.bytesDownloaded != -1L) downloadInfo.bytesDownloaded
            else (totalSize * (downloadInfo.percentageComplete.toDouble() / 100f)).roundToLong()
}
