/*
 * Shows the controls for adding media attachments and turns results from the media service into
 * attachment items. The main command list holds an "other media" command, and a photo-capture
 * command once that is enabled. "Other media" opens a second list (gallery, video, audio) through
 * the content holder; each of those commands closes the holder before it starts the media service
 * UI. The supports flags add or remove commands in these lists. Each flag stays true only when the
 * device also reports that capability. The init block registers a callback so that each result the
 * media service delivers passes through handleMediaResult. That method either adds a new
 * attachment item or, for compression errors, raises an interactive message.
 */
package com.esri.apps.androidattachments.viewmodels

import android.databinding.Bindable
import android.net.Uri
import android.support.annotation.LayoutRes
import android.util.Log

import com.esri.apps.androidattachments.BR
import com.esri.apps.androidattachments.R
import com.esri.apps.androidattachments.data.AttachmentItems
import com.esri.apps.androidattachments.service.MediaAttachmentService
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmedia.MediaResult
import com.esri.apps.androidmedia.MediaService
import com.esri.apps.legacyconcurrency.addCallback
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.command.CommandListViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel

/**
 * getFilenameWithoutExtension names items that were not captured; the two control layout ids
 * default to the generic command list and command layouts.
 */
class AttachmentsViewModel(
        @LayoutRes layoutResId: Int,
        private val resourceProvider: ResourceProvider,
        val mediaAttachmentService: MediaAttachmentService,
        val mediaService: MediaService,
        val attachmentItems: AttachmentItems,
        private val messageFactory: MessageFactory,
        @LayoutRes attachmentItemsThumbnailLayoutId: Int,
        private val otherMediaContentHolder: SimpleContentHolder,
        val getFilenameWithoutExtension: (uri: Uri) -> String,
        @LayoutRes mediaAttachmentControlsLayoutId: Int = R.layout.command_list_view_model,
        @LayoutRes mediaAttachmentControlLayoutId: Int = R.layout.command_view_model,
        attachmentItemViewModelFactory: AttachmentItemViewModelFactory
) : ViewModel(
        layoutResId = layoutResId
) {
    /**
     * Stored as true only if requested and the device supports it, so setting true on a device
     * without a camera stores false and removes the command. Index 0 puts photo capture before
     * "other media", giving [photo, otherMedia].
     */
    var supportsPhotoCapture = false
        set(value) {
            field = value && mediaService.deviceSupportsPhotoCapture()
            updateCommandListViewModel(mediaAttachmentControlsViewModel, photoCaptureCommandViewModel, supportsPhotoCapture, 0)
        }

    /**
     * This setter and the video and audio setters append to the secondary list without a position,
     * so the commands appear in the order their flags were first enabled.
     */
    var supportsGallery = false
        set(value) {
            field = value && mediaService.deviceSupportsGallery()
            updateCommandListViewModel(otherMediaAttachmentControlsViewModel, galleryCommandViewModel, supportsGallery)
        }

    var supportsVideoCapture = false
        set(value) {
            field = value && mediaService.deviceSupportsVideoCapture()
            updateCommandListViewModel(otherMediaAttachmentControlsViewModel, videoCaptureCommandViewModel, supportsVideoCapture)
        }

    var supportsAudio = false
        set(value) {
            field = value && mediaService.deviceSupportsAudioCapture()
            updateCommandListViewModel(otherMediaAttachmentControlsViewModel, audioCaptureCommandViewModel, supportsAudio)
        }

    // Photo capture

    private val photoCaptureCommandViewModel: CommandViewModel = CommandViewModel(
            title = resourceProvider.getString(R.string.take_photo),
            action = { showPhotoCaptureUi() },
            iconDrawableResId = R.drawable.photo_camera_black_20dp,
            iconTintColorResId = R.color.attachment_media_control_button_color,
            layoutResId = mediaAttachmentControlLayoutId
    )

    // Other media

    private val otherMediaCommandViewModel: CommandViewModel = CommandViewModel(
            title = resourceProvider.getString(R.string.other_media),
            action = { showOtherMediaUi() },
            iconDrawableResId = R.drawable.attach_file_black_20dp,
            iconTintColorResId = R.color.attachment_media_control_button_color,
            layoutResId = mediaAttachmentControlLayoutId
    )

    // Gallery

    private val galleryCommandViewModel: CommandViewModel = CommandViewModel(
            title = resourceProvider.getString(R.string.photo_gallery),
            action = {
                otherMediaContentHolder.close()
                showGalleryUi()
            },
            iconDrawableResId = R.drawable.photo_library_black_54_24dp
    )

    // Video capture

    private val videoCaptureCommandViewModel: CommandViewModel = CommandViewModel(
            title = resourceProvider.getString(R.string.record_video),
            action = {
                otherMediaContentHolder.close()
                showVideoCaptureUi()
            },
            iconDrawableResId = R.drawable.videocam_black_54_24dp
    )

    // Audio capture

    private val audioCaptureCommandViewModel: CommandViewModel = CommandViewModel(
            title = resourceProvider.getString(R.string.record_audio),
            action = {
                otherMediaContentHolder.close()
                showAudioCaptureUi()
            },
            iconDrawableResId = R.drawable.mic_black_54_24dp
    )

    // Photo capture is inserted at the front once supportsPhotoCapture is enabled.
    val mediaAttachmentControlsViewModel: CommandListViewModel = CommandListViewModel(
            collection = listOf(
                    otherMediaCommandViewModel
            ),
            layoutResId = mediaAttachmentControlsLayoutId
    )
    /**
     * Changes are reported to data binding under BR.readOnly.
     */
    @get:Bindable
    var readOnly by bindable(BR.readOnly, false)

    /**
     * Starts empty and is filled only by the gallery, video and audio setters; showOtherMediaUi
     * hands it to the content holder.
     */
    private val otherMediaAttachmentControlsViewModel: CommandListViewModel = CommandListViewModel()

    /**
     * Assigned in init because it is built from constructor parameters that are not kept as
     * properties.
     */
    val attachmentItemsViewModel: AttachmentItemsViewModel

    private fun showPhotoCaptureUi() {
        mediaService.showPhotoCaptureUi()
    }

    private fun showOtherMediaUi() {
        otherMediaContentHolder.show(otherMediaAttachmentControlsViewModel)
    }

    private fun showVideoCaptureUi() {
        mediaService.showVideoCaptureUi()
    }

    private fun showGalleryUi() {
        mediaService.showGalleryUi()
    }

    private fun showAudioCaptureUi() {
        mediaService.showAudioCaptureUi()
    }

    /**
     * A failed result must carry both errorType and errorMessage; the non-null assertions throw if
     * either is null.
     */
    private fun handleMediaResult(mediaResult: MediaResult) {
        when (mediaResult.isSuccess) {
            true -> {
                handleMediaResultSuccess(mediaResult)
            }
            false -> {
                handleMediaResultError(mediaResult.errorType!!, mediaResult.errorMessage!!)
            }
        }
    }

    private fun handleMediaResultSuccess(mediaResult: MediaResult) {
        // A null item from the service is ignored, and a failure is only logged, so the user sees
        // nothing in either case.
        mediaAttachmentService.createAttachmentItem(mediaResult).addCallback(
                success = {
                    val attachmentItem = it
                    if (attachmentItem != null) {
                        // Items not captured on the device take their name from the data Uri minus
                        // its extension, so data must be non-null for them. Captured items are
                        // only flagged and keep the name the service gave them.
                        if (!mediaResult.captured) {
                            attachmentItem.name = getFilenameWithoutExtension(mediaResult.data!!)
                        } else {
                            attachmentItem.captured = true
                        }
                        // The new item goes into attachmentItems.items, the same AttachmentItems
                        // that attachmentItemsViewModel was built from.
                        attachmentItems.items.add(attachmentItem)
                    }
                },
                failure = {
                    Log.e(TAG, "Failed to create AttachmentItem", it)
                }
        )
    }

    /**
     * Only COMPRESSION errors produce a message, titled "attachment add failed" with a single OK
     * action that does nothing. Errors of any other type are dropped silently.
     */
    private fun handleMediaResultError(type: MediaResult.ErrorType, message: String) {
        if (type == MediaResult.ErrorType.COMPRESSION) {
            messageFactory.createInteractiveMessage(
                    id = R.id.attachment_add_failed,
                    message = message,
                    title = resourceProvider.getString(R.string.attachment_add_failed),
                    actions = listOf(
                            MessageAction(
                                    actionLabel = resourceProvider.getString(R.string.ok),
                                    actionId = R.id.interactive_message_positive_action,
                                    action = {}
                            )
                    )
            )
        }
    }

    /**
     * Enabling adds the command only if it is absent, so setting a flag true twice never
     * duplicates it. A null position appends; position 0 on [otherMedia] gives [photo,
     * otherMedia]. Disabling removes the command.
     */
    private fun updateCommandListViewModel(commandListViewModel: CommandListViewModel, commandViewModel: CommandViewModel, enabled: Boolean,
                                           position: Int? = null) {
        val commands = commandListViewModel.commands
        when (enabled) {
            true -> {
                if (!commands.contains(commandViewModel)) {
                    if (position != null) {
                        commands.add(position, commandViewModel)
                    } else {
                        commands.add(commandViewModel)
                    }
                }
            }
            false -> {
                commands.remove(commandViewModel)
            }
        }
    }

    /**
     * Runs after every property initializer above, so the command view models already exist when
     * the callback is registered.
     */
    init {
        mediaService.callbacks.add { mediaResult ->
            handleMediaResult(mediaResult)
        }
        attachmentItemsViewModel = AttachmentItemsViewModel(
                attachmentItemsThumbnailLayoutId, attachmentItems, attachmentItemViewModelFactory
        )
    }

    /**
     * Implemented by the host to display the secondary command list and to dismiss it before the
     * gallery, video or audio UI is launched.
     */
    interface SimpleContentHolder {
        fun show(viewModel: ViewModel)

        fun close()
    }

    companion object {
        private const val TAG = "AttachmentsViewModel"
    }
}
