/*
 * Turns a media result into an attachment item wrapped in a future, and saves an item's content to
 * the device. The three lateinit services must be assigned before either method runs, or access
 * throws. For videos the future completes only once the item reports it is initialized, so callers
 * must wait on it rather than expect an immediate result.
 */
package com.esri.apps.androidattachments.service

import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidmedia.MediaResult
import com.esri.apps.androidmedia.MediaService
import com.esri.apps.legacyconcurrency.ListenableFutureTask
import com.esri.arcgisruntime.concurrent.ListenableFuture

class MediaAttachmentService {
    lateinit var photoAttachmentService: PhotoAttachmentService
    lateinit var videoAttachmentService: VideoAttachmentService
    lateinit var mediaService: MediaService

    fun createAttachmentItem(mediaResult: MediaResult): ListenableFuture<AttachmentItem> {
        val callable = ListenableFutureTask.Callable<AttachmentItem>()
        val task = ListenableFutureTask(callable)

        // A null type throws here; the AUDIO branch runs the task without setting any item.
        when (mediaResult.type!!) {
            MediaResult.Type.PHOTO -> {
                callable.set(
                    photoAttachmentService.createAttachmentItem(mediaResult)
                )

                task.run()
            }
            MediaResult.Type.VIDEO -> {
                val videoAttachmentItem = videoAttachmentService.createAttachmentItem(mediaResult)
                // Set before the task can run, so it returns the item.
                callable.set(videoAttachmentItem)

                // The subscriber unsubscribes itself after the first true notification, so the
                // task runs once; false notifications are ignored.
                if (!videoAttachmentItem.isInitialized) {
                    // Complete the task once the video item reports it is initialized
                    val subscriber = object : Function2<Any, Boolean, Unit> {
                        override fun invoke(sender: Any, isInitialized: Boolean) {
                            if (isInitialized) {
                                task.run()
                                videoAttachmentItem.initializedEvent.unsubscribe(this)
                            }
                        }
                    }

                    videoAttachmentItem.initializedEvent.subscribe(subscriber)
                } else {
                    task.run()
                }
            }
            MediaResult.Type.AUDIO -> {
                task.run()
            }
            else -> {
            }
        }

        return task
    }

    /**
     * Saves the [AttachmentItem] to the device when its uri, name and content type are known.
     *
     * @return always true.
     */
    fun saveAttachmentItem(attachmentItem: AttachmentItem): Boolean {
        // A missing uri, name or content type skips the save without any signal to the caller.
        val dataUri = attachmentItem.uri

        if (dataUri != null) {
            val name = attachmentItem.name

            if (name != null) {
                // The content type comes from the item's ArcGIS attachment, not from the item
                // itself, so an item without an attachment is not saved.
                val contentType = attachmentItem.attachment?.contentType

                if (contentType != null) {
                    mediaService.saveToDevice(
                        uri = dataUri,
                        desiredFilename = name,
                        contentType = contentType
                    )
                }
            }
        }

        return true
    }
}
