/*
 * Handles a tap on an attachment item: photos and videos open in a detail view built over the
 * whole shared attachment collection, and other items go to the supplied open callback once they
 * are downloaded or local. If that callback throws, a transient message appears, and its Details
 * action opens a dialog chosen by the exception type. At construction the listener watches the
 * shared items list, so any removal closes the detail holder. An extension builds a view intent
 * from an item's URI and content type.
 */
package com.esri.apps.androidattachments.viewmodels.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.databinding.ObservableList
import android.util.Log
import android.view.View

import com.esri.apps.androidattachments.R
import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.data.AttachmentItems
import com.esri.apps.androidattachments.data.PhotoAttachmentItem
import com.esri.apps.androidattachments.data.VideoAttachmentItem
import com.esri.apps.androidattachments.viewmodels.AttachmentDetailToolbarViewModel
import com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel
import com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModelFactory
import com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.SimpleObservableListOnListChangedCallback

/**
 * An [AttachmentItemListener] which shows photo and video attachment items in a detail view and
 * opens all other attachment items.
 */
class ShowDetailAttachmentItemListener(
        private val resourceProvider: ResourceProvider,
        private val detailAttachmentItemContentHolder: SimpleContentHolder,
        private val attachmentItems: AttachmentItems,
        private val messageFactory: MessageFactory,
        private val toolbarViewModel : AttachmentDetailToolbarViewModel? = null,
        private val openNonMediaAttachmentItem: (AttachmentItem) -> Unit
) : AttachmentItemListener {

    companion object {
        /**
         * Kept at 23 characters, the limit older Android versions place on log tags.
         */
        val TAG = "ShowDetailAttchItmLstnr"
    }

    /**
     * Receives the detail view model from showAttachments and is closed on toolbar navigation or
     * when items are removed from the list.
     */
    interface SimpleContentHolder {
        fun show(viewModel: ViewModel)

        fun close()
    }

    init {
        // Any removed range closes the detail view, even when the removed items are not the one
        // being shown.
        attachmentItems.items.addOnListChangedCallback(
                object : SimpleObservableListOnListChangedCallback<ObservableList<AttachmentItem>>() {
                    override fun onItemRangeRemoved(
                            sender: ObservableList<AttachmentItem>?,
                            positionStart: Int,
                            itemCount: Int
                    ) {
                        detailAttachmentItemContentHolder.close()
                    }
                }

        )
    }

    override operator fun invoke(view: View, attachmentItem: AttachmentItem) {
        // Only the photo and video subtypes reach the detail view; every other item, whatever its
        // status, takes the open path.
        when (attachmentItem) {
            is PhotoAttachmentItem,
            is VideoAttachmentItem ->
                showAttachments(attachmentItem)
            else ->
                openAttachment(attachmentItem)
        }
    }

    private fun showAttachments(attachmentItem: AttachmentItem) {
        // A fresh view model is built on each tap, using detail layouts in place of list layouts
        // for photo and video items.
        val attachmentItemsViewModel = AttachmentItemsViewModel(
                R.layout.attachment_items_details_view_model,
                attachmentItems,
                AttachmentItemViewModelFactory(
                        resourceProvider,
                        R.layout.photo_attachment_item_detail_view_model,
                        R.layout.video_attachment_item_detail_view_model
                ).apply {
                    // Only DOWNLOADED or LOCAL items count as valid for the detail item view
                    // models; every other status is invalid.
                    isAttachmentValid = {
                        listOf(
                                AttachmentItem.Status.DOWNLOADED,
                                AttachmentItem.Status.LOCAL
                        ).contains(it.status)
                    }
                }
        )

        // Start with the detail toolbar visible.
        toolbarViewModel?.setVisible(true)

        // With no toolbar supplied, null is assigned and the toolbar calls above and below are
        // skipped.
        attachmentItemsViewModel.toolbarViewModel = toolbarViewModel

        // Matches by equality against the tapped item; if no view model wraps it, initialItem
        // becomes null.
        val initialViewModel = attachmentItemsViewModel.itemViewModels
                .firstOrNull { it.attachmentItem == attachmentItem }
        attachmentItemsViewModel.initialItem = initialViewModel

        detailAttachmentItemContentHolder.show(attachmentItemsViewModel)
        // Toolbar navigation closes the same holder that was just shown.
        toolbarViewModel?.setNavigationRunnable(Runnable {
            detailAttachmentItemContentHolder.close()
        })
    }

    private fun openAttachment(attachmentItem: AttachmentItem) {
        // Status is checked before the URI, so an item that is not yet downloaded only logs, even
        // if it has a URI.
        when (attachmentItem.status) {
            AttachmentItem.Status.DOWNLOADED,
            AttachmentItem.Status.LOCAL -> {
                val uri = attachmentItem.uri
                if (uri != null) {
                    try {
                        // Throwable is caught, so any failure from the callback becomes a user
                        // message instead of propagating.
                        openNonMediaAttachmentItem(attachmentItem)
                    } catch (t: Throwable) {
                        showOpenFailed(attachmentItem, t)
                    }
                } else
                    Log.e(TAG, "attachment has no URI")
            }
            else -> {
                // The attachment needs to be downloaded.
                Log.d(TAG, "attachment not downloaded/local")
            }
        }
    }

    private fun showOpenFailed(attachmentItem: AttachmentItem, reason: Throwable) {
        // The detail handler is picked now, while the exception is known, and runs only if the
        // user taps Details.
        val showFailureDetails: () -> Unit =
                when (reason) {
                    is ActivityNotFoundException -> {
                        { showActivityNotFoundMessage(attachmentItem) }
                    }
                    else -> {
                        ::showGenericFailureMessage
                    }
                }
        // The first message is short-lived; the fuller explanation appears only through its
        // Details action.
        messageFactory.createTransientMessage(
                R.id.attachment_open_failed,
                resourceProvider.getString(R.string.attachment_cant_be_opened),
                MessageAction(
                        resourceProvider.getString(R.string.details),
                        action = { showFailureDetails() }
                )
        )
    }

    private fun showActivityNotFoundMessage(attachmentItem: AttachmentItem) {
        // The text includes the item's content type, e.g. a type that no installed app is
        // registered to view.
        messageFactory.createInteractiveMessage(
                R.id.attachment_open_failed_detail_activity_not_found,
                resourceProvider.getString(
                        R.string.attachment_view_failed_no_activity,
                        attachmentItem.contentType
                ),
                resourceProvider.getString(R.string.attachment_view_failed_title),
                listOf(
                        MessageAction(
                                resourceProvider.getString(R.string.ok),
                                R.id.interactive_message_positive_action,
                                action = {/* Do nothing, just dismiss. */}
                        )
                )
        )
    }

    private fun showGenericFailureMessage() {
        // Used for any failure other than a missing activity.
        messageFactory.createInteractiveMessage(
                R.id.attachment_open_failed_detail_generic,
                resourceProvider.getString(R.string.attachment_view_failed),
                resourceProvider.getString(R.string.attachment_view_failed_title),
                listOf(
                        MessageAction(
                                resourceProvider.getString(R.string.ok),
                                R.id.interactive_message_positive_action,
                                action = {/* Do nothing, just dismiss. */}
                        )
                )
        )
    }
}

/**
 * The read-permission flag lets whichever app handles ACTION_VIEW read the item's content URI.
 */
fun AttachmentItem.createViewIntent() : Intent =
    Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, contentType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
