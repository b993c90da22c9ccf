/*
 * Builds feature popup view models for the map and wires each one to Android services: attachment
 * fetching, media capture, opening links and files in other apps, and showing image details. A
 * popup view model gets its behaviour as lambdas and method references into this factory, so the
 * factory's constructor dependencies are shared by every popup it builds. The detail content
 * holder is used both for attachment item details and for the media image gallery. Work that must
 * start activities is launched on the main dispatcher, and each launch asks the activity provider
 * for its activity.
 */
package com.esri.apps.androidpopups

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.service.FeatureAttachmentService
import com.esri.apps.androidattachments.service.MediaAttachmentService
import com.esri.apps.androidattachments.service.PhotoAttachmentService
import com.esri.apps.androidattachments.service.VideoAttachmentService
import com.esri.apps.androidattachments.viewmodels.listeners.ShowDetailAttachmentItemListener
import com.esri.apps.androidattachments.viewmodels.listeners.createViewIntent
import com.esri.apps.androidcomponents.system.canHandleIntent
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import com.esri.apps.androidcore.permission.PermissionUtils
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmedia.MediaService
import com.esri.apps.androidmedia.VideoCompressor
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalquartz.await
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementFeature
import com.esri.apps.concurrency.toSuspend
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvmcomponents.dialog.ViewModelBottomSheetDialog
import com.esri.arcgisruntime.data.ArcGISFeature

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Optional video compressor; when null, the media service receives null.
 */
class AndroidFeaturePopupViewModelFactory(
    private val applicationContext: Context,
    private val activityProvider: AsyncActivityProvider,
    private val resourceProvider: ResourceProvider,
    private val messageFactory: MessageFactory,
    private val attachmentService: FeatureAttachmentService,
    private val attachmentsDetailContentHolder: ShowDetailAttachmentItemListener.SimpleContentHolder,
    private val videoCompressor: VideoCompressor? = null) {

    /**
     * Read only when a popup view model is created, so it must be set before calling
     * createFeaturePopupViewModel.
     */
    var relatedRecordsListener: RelatedRecordsListener? = null

    fun createFeaturePopupViewModel(
        mapElement: MapElement.Feature, detailsViewModel: FeaturePopupDetailsViewModel): FeaturePopupViewModel {
        // Smart cast: any other MapElement.Feature implementation fails here with a
        // ClassCastException.
        mapElement as AndroidQuartzMapElementFeature
        // One dialog per popup view model, so the show and hide lambdas below act on the same
        // dialog instance.
        val bottomSheetDialog = ViewModelBottomSheetDialog({ activityProvider.get() })
        val vm = FeaturePopupViewModel(
            resourceProvider = resourceProvider,
            popupManager = mapElement.runtimePopupManager,
            detailsViewModel = detailsViewModel,
            fetchAttachments = { fetchAtachments(mapElement) },
            getFeaturePopupAttachmentsViewModel = ::createFeaturePopupAttachmentsViewModel,
            handleUrl = ::handleMediaUrl,
            showFeaturePopupMediaImagesDetail = ::showFeaturePopupMediaImagesDetail,
            showMediaImageCommands = { viewModel -> bottomSheetDialog.show(viewModel) },
            hideMediaImageCommands = { bottomSheetDialog.dismiss() })
        // Copies the current listener reference; reassigning the factory property later does not
        // change view models already built.
        vm.relatedRecordsListener = relatedRecordsListener
        return vm
    }

    /**
     * Only ArcGIS features have attachments to fetch; any other runtime feature yields an empty
     * list without calling the service.
     */
    private suspend fun fetchAtachments( mapElement: AndroidQuartzMapElementFeature) = mapElement.runtimeFeature.let {
        when (it) {
            is ArcGISFeature -> attachmentService.fetchAttachmentItems(it).await()
            else -> emptyList()
        }
    }
    /**
     * Each call builds a new attachments view model around the given items, reusing the factory's
     * single attachment service and detail content holder.
     */
    private fun createFeaturePopupAttachmentsViewModel(
        attachmentItems: List<AttachmentItem>): FeaturePopupAttachmentsViewModel {
        return FeaturePopupAttachmentsViewModel(
            resourceProvider = resourceProvider,
            service = attachmentService,
            attachments = attachmentItems,
            createMediaService = ::createMediaService,
            createMediaAttachmentService = ::createMediaAttachmenService,
            messageFactory = messageFactory,
            hasStoragePermission = { PermissionUtils.hasStoragePermissions(applicationContext) },
            createAttachmentItemDetailContentHolder = { attachmentsDetailContentHolder },
            openNonMediaAttachmentItem = ::openNonMediaAttachmentItem )
    }

    /**
     * The caller supplies the callback used for unknown media types, so each attachments view
     * model can report them its own way.
     */
    private fun createMediaService(showUnknownTypeMessage: (String) -> Unit): MediaService {
        return MediaService(
            applicationContext,
            resourceProvider,
            { activityProvider.get() },
            showUnknownTypeMessage,
            resourceProvider.getString(R.string.attachment_size_message),
            videoCompressor)
    }

    private fun createMediaAttachmenService( mediaService: MediaService): MediaAttachmentService {
        // All three sub-services are assigned before the instance is returned, so callers never
        // see a partly configured service.
        return MediaAttachmentService().apply {
            photoAttachmentService = PhotoAttachmentService(applicationContext)
            videoAttachmentService = VideoAttachmentService(applicationContext)
            this.mediaService = mediaService
        }
    }

    private fun openNonMediaAttachmentItem(attachmentItem: AttachmentItem) {
        val intent = attachmentItem.createViewIntent()
        // The intent check runs on the calling thread, so when no app can handle the item the
        // Exception below reaches the caller directly; only the activity start is deferred to the
        // main thread.
        if( applicationContext.canHandleIntent(intent) ) {
            GlobalScope.launch(Dispatchers.Main)  {
                activityProvider.get().startActivity(intent)
            }
        }
        else {
            throw Exception()
        }
    }

    private fun handleMediaUrl(url: String) {
        // Everything runs on the main dispatcher, so the check and the start use the same
        // activity.
        GlobalScope.launch(Dispatchers.Main) {
            // Create an intent to view the URL in another app on the device.
            val activity = activityProvider.get()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

            if (activity.canHandleIntent(intent)) {
                // An app on the device can open this URL
                activity.startActivity(intent)
            } else {
                // When no app can open the URL, the user sees an interactive message that includes
                // the URL, with a single OK action whose handler does nothing.
                messageFactory.createInteractiveMessage(
                    id = R.id.error_opening_media_image_activity,
                    message = resourceProvider.getString(R.string.popup_media_image_command_open_link_error_no_activity, url),
                    actions = listOf(
                        MessageAction(resourceProvider.getString(R.string.ok), R.id.interactive_message_positive_action) {}
                    )
                )
            }
        }
    }

    private fun showFeaturePopupMediaImagesDetail(
        imageViewModels: List<FeaturePopupMediaImageViewModel>,
        initialItem: FeaturePopupMediaImageViewModel?) {

        val viewModel = FeaturePopupMediaImagesDetailViewModel(imageViewModels, initialItem)
        // The toolbar's navigation button closes the shared holder; it is set before showing so
        // the first navigation tap already works.
        viewModel.toolbar.setNavigationRunnable(Runnable {
            attachmentsDetailContentHolder.close()
        })
        attachmentsDetailContentHolder.show(viewModel)
    }
}
