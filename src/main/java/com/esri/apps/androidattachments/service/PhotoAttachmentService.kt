/*
 * Builds a photo attachment item from a media result and, for captured photos when enabled, fills
 * in a location later. The item is returned at once and any location arrives from a coroutine, so
 * callers can't rely on it being set.
 */
package com.esri.apps.androidattachments.service

import android.content.Context
import android.location.Location
import com.esri.apps.androidattachments.data.PhotoAttachmentItem
import com.esri.apps.androidmedia.MediaResult
import com.esri.apps.event.subscribeOnce
import com.esri.apps.stream.Stream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class PhotoAttachmentService @JvmOverloads constructor(
    private val context: Context,
    private val locationStream: Stream<Location>? = null,
    private val includeLocationInCapturedPhotos: Boolean = false
) {

    /**
     * A null data uri throws; the content type is whatever the content resolver reports for that
     * uri.
     */
    fun createAttachmentItem(mediaResult: MediaResult): PhotoAttachmentItem {
        val photoAttachment = PhotoAttachmentItem(
            context = context,
            uri = mediaResult.data!!,
            contentType = context.contentResolver?.getType(mediaResult.data!!)
        )

        if (includeLocationInCapturedPhotos && mediaResult.captured) {
            addLocationToPhotoAttachment(photoAttachment)
        }

        return photoAttachment
    }

    private fun addLocationToPhotoAttachment(photoAttachment: PhotoAttachmentItem) {
        if (locationStream != null) {
            // Launched in GlobalScope, so the work is not tied to any caller's lifecycle.
            GlobalScope.launch {
                try {
                    withTimeout(LOCATION_REQUEST_TIMEOUT) {
                        locationStream.streamUpdatedEvent.subscribeOnce { _, nextLocation ->
                            photoAttachment.location = nextLocation
                        }
                    }
                } catch (throwable: Throwable) {
                    // The photo is kept without a location.
                }
            }
        }
    }

    companion object {
        /**
         * A mutable internal field in milliseconds, so code in the module can change the 5000 ms
         * limit.
         */
        @JvmField
        internal var LOCATION_REQUEST_TIMEOUT = 5000L
    }
}
