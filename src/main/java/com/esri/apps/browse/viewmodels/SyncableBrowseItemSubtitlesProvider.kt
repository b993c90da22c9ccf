/*
 * Chooses the subtitle for a syncable browse item from its sync state: a syncing message, a
 * sync-failed model carrying an error plus the local edit count, a pluralised count of local
 * edits, or the last successful sync time formatted by the PastTimeFormatter. Non-syncable items
 * get null. The branches are tested in that order, so sync state outranks pending edits, and the
 * sync date is used only when hasLocalEdits is false.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.SyncState
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.time.PastTimeFormatter

internal class SyncableBrowseItemSubtitlesProvider(
        private val resourceProvider: ResourceProvider,
        private val timeFormatter: PastTimeFormatter
) : SubtitlesProvider {

    override fun getSubtitles(browseItem: BrowseItem): ViewModel? {
        return if (browseItem.isSyncable) {
            createSubtitles(browseItem)
        } else {
            null
        }
    }

    private fun createSubtitles(browseItem: BrowseItem) = when {
        browseItem.syncInfo?.state == SyncState.SYNCING -> createSyncingSubtitle(browseItem)
        browseItem.syncInfo?.state == SyncState.SYNC_FAILED -> createSyncFailedSubtitle(browseItem)
        // If hasLocalEdits is true but the edit count is zero or missing, this branch returns null
        // instead of falling through to the sync date.
        browseItem.syncInfo.hasLocalEdits -> createNumberOfLocalEditsSubtitle(browseItem)
        else -> createLastSuccessfulSyncDateSubtitle(resourceProvider, browseItem)
    }

    private fun createSyncingSubtitle(browseItem: BrowseItem): ViewModel {
        val subtitle = resourceProvider.getString(R.string.browse_item_syncing_subtitle)
        return createSubtitleViewModel(subtitle, browseItem.isSelectable)
    }

    private fun createSyncFailedSubtitle(browseItem: BrowseItem): ViewModel {
        val subtitle = getNumberOfLocalEditsString(browseItem)
        val error = resourceProvider.getString(R.string.browse_item_sync_failed)
        // The subtitle may be null when there are no local edits, so the model can carry only the
        // error. It is built directly rather than through createSubtitleViewModel, so
        // selectability is not passed to it.
        val model = BrowseItemSyncFailedSubtitleViewModel()
        model.subtitle = subtitle
        model.error = error
        return model
    }

    private fun createNumberOfLocalEditsSubtitle(browseItem: BrowseItem): ViewModel? {
        // Missing sync info or a missing count is treated as 0.
        val numberOfLocalEdits = browseItem.syncInfo?.numberOfLocalEdits?.toInt() ?: 0

        return if (numberOfLocalEdits > 0) {
            createSubtitleViewModel(getNumberOfLocalEditsString(browseItem), browseItem.isSelectable)
        } else {
            null
        }
    }

    private fun getNumberOfLocalEditsString(browseItem: BrowseItem): String? {
        val numberOfLocalEdits = browseItem.syncInfo?.numberOfLocalEdits?.toInt() ?: 0

        return if (numberOfLocalEdits > 0) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument, so 3 edits selects the form for 3 and inserts 3.
            resourceProvider.getQuantityString(R.plurals.browse_item_number_of_local_edits, numberOfLocalEdits, numberOfLocalEdits)
        } else {
            null
        }
    }

    /**
     * The resourceProvider parameter is the class's own field passed in by createSubtitles.
     * Without a recorded successful sync date, no subtitle is produced.
     */
    private fun createLastSuccessfulSyncDateSubtitle(resourceProvider: ResourceProvider, browseItem: BrowseItem): ViewModel? {
        val lastSuccessfulSyncDate = browseItem.syncInfo?.lastSuccessfulSyncDate

        return if (lastSuccessfulSyncDate != null) {
            val formattedDate = timeFormatter.format(lastSuccessfulSyncDate)
            createSubtitleViewModel(resourceProvider.getString(R.string.browse_item_last_synced_date_format, formattedDate), browseItem.isSelectable)
        } else {
            null
        }
    }
}
