/*
 * Builds the view model for an attachment after a replaceable filter accepts it. The subclass and
 * layout are chosen by the item's runtime type. Photo and video items always get a model. Audio
 * and file items get one only when their layout was supplied; otherwise the result is null. Every
 * model created gets the factory's click listeners, which are fixed at construction.
 */
package com.esri.apps.androidattachments.viewmodels

import android.support.annotation.LayoutRes
import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.data.AudioAttachmentItem
import com.esri.apps.androidattachments.data.FileAttachmentItem
import com.esri.apps.androidattachments.data.PhotoAttachmentItem
import com.esri.apps.androidattachments.data.VideoAttachmentItem
import com.esri.apps.androidattachments.viewmodels.listeners.AttachmentItemListener
import com.esri.apps.androidcore.resources.ResourceProvider

class AttachmentItemViewModelFactory(
    private val resourceProvider: ResourceProvider,
    @param:LayoutRes val photoAttachmentLayout: Int,
    @param:LayoutRes val videoAttachmentLayout: Int,
    @param:LayoutRes val audioAttachmentLayout: Int? = null,
    @param:LayoutRes val fileAttachmentLayout: Int? = null,
    clickListener: AttachmentItemListener? = null,
    longClickListener: AttachmentItemListener? = null
) {

    /**
     * The default accepts every item; a false result makes create return null before any type
     * check, so an unsupported type does not throw.
     */
    var isAttachmentValid: (AttachmentItem) -> Boolean = { true }

    var clickListener: AttachmentItemListener? = null
        private set

    var longClickListener: AttachmentItemListener? = null
        private set

    init {
        this.clickListener = clickListener
        this.longClickListener = longClickListener
    }

    /**
     * Example: an accepted AudioAttachmentItem with no audio layout yields null and no listeners
     * are set. An accepted item of any other unlisted type throws IllegalArgumentException.
     */
    fun create(attachmentItem: AttachmentItem): AttachmentItemViewModel? {
        var viewModel: AttachmentItemViewModel? = null
        if (isAttachmentValid(attachmentItem)) {
            // Each branch smart-casts the item, so the call resolves to the matching private
            // overload below rather than back to this method.
            viewModel = when (attachmentItem) {
                is PhotoAttachmentItem -> create(attachmentItem)
                is VideoAttachmentItem -> create(attachmentItem)
                is AudioAttachmentItem -> create(attachmentItem)
                is FileAttachmentItem -> create(attachmentItem)
                else -> throw IllegalArgumentException("Unsupported AttachmentItem type: " + attachmentItem.javaClass)
            }

            // A null model here comes only from a missing audio or file layout.
            if (viewModel != null) {
                viewModel.clickListener = clickListener
                viewModel.longClickListener = longClickListener
            }
        }

        return viewModel
    }

    private fun create(attachmentItem: PhotoAttachmentItem): PhotoAttachmentItemViewModel {
        return PhotoAttachmentItemViewModel(resourceProvider, photoAttachmentLayout, attachmentItem)
    }

    private fun create(attachmentItem: VideoAttachmentItem): VideoAttachmentItemViewModel {
        return VideoAttachmentItemViewModel(resourceProvider, videoAttachmentLayout, attachmentItem)
    }

    private fun create(attachmentItem: AudioAttachmentItem): AudioAttachmentItemViewModel? {
        // let skips construction when no layout was given, producing null.
        return audioAttachmentLayout?.let { AudioAttachmentItemViewModel(resourceProvider, it, attachmentItem) }
    }

    private fun create(attachmentItem: FileAttachmentItem): FileAttachmentItemViewModel? {
        return fileAttachmentLayout?.let { FileAttachmentItemViewModel(resourceProvider, it, attachmentItem) }
    }
}
