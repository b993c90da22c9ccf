/*
 * Builds the attachment list for a feature popup and decides what a tap on each item does, based
 * on the item's status. One AttachmentItems collection wraps the attachments. The list view model,
 * the menu callback and the detail listener all use that same collection. The media service and
 * the media attachment service come from injected factories, and the media service reports unknown
 * file types through the same message factory that reports save results. Remote items start a
 * download, items that are downloading cancel it, and downloaded or local items open a detail view
 * with a save action.
 */
package com.esri.apps.androidpopups

import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.data.AttachmentItems
import com.esri.apps.androidattachments.service.AttachmentMenuItemsHelper
import com.esri.apps.androidattachments.service.FeatureAttachmentService
import com.esri.apps.androidattachments.service.MediaAttachmentService
import com.esri.apps.androidattachments.viewmodels.AttachmentDetailToolbarViewModel
import com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModelFactory
import com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel
import com.esri.apps.androidattachments.viewmodels.listeners.AttachmentItemListener
import com.esri.apps.androidattachments.viewmodels.listeners.AttachmentMenuItemsCallback
import com.esri.apps.androidattachments.viewmodels.listeners.CancelDownloadAttachmentItemListener
import com.esri.apps.androidattachments.viewmodels.listeners.DownloadAttachmentItemListener
import com.esri.apps.androidattachments.viewmodels.listeners.ShowDetailAttachmentItemListener
import com.esri.apps.androidattachments.viewmodels.listeners.StatusBasedAttachmentItemListener
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmedia.MediaService
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.scrollable.ScrollViewIdSupplier

/**
 * hasStoragePermission is checked again on every save. When requestNewAttachmentName is left null,
 * that null is passed unchanged to the menu callback.
 */
class FeaturePopupAttachmentsViewModel(
        private val resourceProvider: ResourceProvider,
        private val service: FeatureAttachmentService,
        attachments: Collection<AttachmentItem>,
        private val createMediaService: ((message: String) -> Unit) -> MediaService,
        private val createMediaAttachmentService: (MediaService) -> MediaAttachmentService,
        private val messageFactory: MessageFactory,
        private val hasStoragePermission: () -> Boolean,
        private val createAttachmentItemDetailContentHolder: () -> ShowDetailAttachmentItemListener.SimpleContentHolder,
        private val openNonMediaAttachmentItem: (AttachmentItem) -> Unit,
        // [optional]
        private val requestNewAttachmentName: (suspend (currentName: String?) -> String?)? = null
) : ViewModel(R.layout.feature_popup_attachments_view_model),
        ScrollViewIdSupplier {

    /**
     * This single instance is shared by the list, the menu callback and the detail listener, so
     * all three see the same items.
     */
    private val attachmentItems = AttachmentItems(resourceProvider, attachments)

    /**
     * The callback given to the factory turns the media service's message into a transient message
     * under the unknown_media_file_type id.
     */
    private val mediaService: MediaService by lazy {
        createMediaService { message ->

            showTransientMessageUnknownMediaFileType(message)
        }
    }

    /**
     * Although it is lazy, this property is read while attachmentItemsViewModel is initialized,
     * because createClickListener passes its value to the menu callback. As a result both services
     * are created during construction. Both delegates must stay declared above
     * attachmentItemsViewModel, or the delegates would still be unset when they are read.
     */
    private val mediaAttachmentService: MediaAttachmentService by lazy { createMediaAttachmentService(mediaService) }

    override val scrollViewId: Int
        get() = R.id.eaf_attachment_items_vertical_list_recyclerView

    /**
     * Photo and video items get their own row layouts, and the last two layout arguments are the
     * same generic row. The listener built by createClickListener is handed to the factory for the
     * rows it creates.
     */
    val attachmentItemsViewModel = AttachmentItemsViewModel(
            R.layout.attachment_items_vertical_list,
            attachmentItems,
            AttachmentItemViewModelFactory(
                    resourceProvider,
                    R.layout.feature_popup_photo_attachment_list_item,
                    R.layout.feature_popup_video_attachment_list_item,
                    R.layout.feature_popup_attachment_list_item,
                    R.layout.feature_popup_attachment_list_item,
                    createClickListener()
            )
    )

    /**
     * Puts the list back at its start when the popup is reused.
     */
    fun reset () {
        attachmentItemsViewModel.resetScrollPosition()
    }

    /**
     * Builds the tap handling in layers: a save-enabled menu helper, a detail listener whose
     * toolbar uses that helper, and a status map that picks which listener handles each tap.
     */
    private fun createClickListener(): AttachmentItemListener
    {
        val helper = AttachmentMenuItemsHelper(
                object : AttachmentMenuItemsCallback(
                        attachmentItems,
                        mediaAttachmentService,
                        requestNewAttachmentName
                ) {
                    override fun onClickSave(attachmentItem: AttachmentItem) {
                        // Permission is checked before any save is attempted. Without it, a
                        // transient message reports the missing permission and nothing is written.
                        if (!hasStoragePermission())
                        {
                            messageFactory.createTransientMessage(
                                    R.id.attachment_save_no_permissions,
                                    resourceProvider.getString(R.string.attachment_save_no_permissions)
                            )
                            return
                        }

                        val isSuccess = mediaAttachmentService.saveAttachmentItem(attachmentItem)

                        // Only a true result shows the saved message; a false result shows nothing
                        // here.
                        if (isSuccess)
                        {
                            messageFactory.createTransientMessage(
                                    R.id.attachment_saved_message,
                                    resourceProvider.getString(R.string.attachment_saved_message)
                            )
                        }
                    }
                },
                enableSave = true
        )

        // The same detail listener instance serves both the DOWNLOADED and LOCAL entries below.
        val listener = ShowDetailAttachmentItemListener(
                resourceProvider,
                createAttachmentItemDetailContentHolder(),
                attachmentItems,
                messageFactory,
                AttachmentDetailToolbarViewModel(helper),
                openNonMediaAttachmentItem
        )

        // REMOTE items start a download through the feature attachment service, and DOWNLOADING
        // items cancel theirs.
        return StatusBasedAttachmentItemListener(
                mapOf(
                        AttachmentItem.Status.DOWNLOADED to listener,
                        AttachmentItem.Status.LOCAL to listener,
                        AttachmentItem.Status.REMOTE to DownloadAttachmentItemListener(service),
                        AttachmentItem.Status.DOWNLOADING to CancelDownloadAttachmentItemListener(service)
                )
        )
    }

    /**
     * Used as the media service's callback for file types it does not recognize.
     */
    private fun showTransientMessageUnknownMediaFileType(message: String) {
        messageFactory.createTransientMessage(
                R.id.unknown_media_file_type,
                message
        )
    }
}
