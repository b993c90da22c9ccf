/*
 * Video attachment item that reads its duration, first frame, creation date and content type with
 * a MediaMetadataRetriever each time a non-null uri is set. Readiness shows through isInitialized
 * and initializedEvent. Each uri change raises false first and true once the retriever callback
 * has filled the fields. The context comes from a provider lambda, called only when it is needed.
 * The copy constructor reuses the source item's provider.
 */
package com.esri.apps.androidattachments.data

import android.content.Context
import android.databinding.Bindable
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.esri.apps.androidattachments.BR
import com.esri.apps.androidmedia.contentType
import com.esri.apps.androidmedia.createDate
import com.esri.apps.androidmedia.durationMillis
import com.esri.apps.androidmedia.firstFrame
import com.esri.apps.androidmedia.init
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.bindable
import com.esri.arcgisruntime.data.ArcGISFeature
import com.esri.arcgisruntime.data.Attachment

class VideoAttachmentItem : AttachmentItem {
    /**
     * This stays false from the moment a uri is set until the metadata for that uri has been
     * loaded.
     */
    var isInitialized = false
    val initializedEvent: Event<Boolean>
        get() = _initializedEvent.readOnlyEvent
    internal val _initializedEvent = RaisableEventImpl<Boolean>()

    internal var contextProvider: () -> Context

    @get:Bindable
    var durationMillis: Long by bindable(BR.durationMillis, 0L)

    @get:Bindable
    var firstFrame: Bitmap? by bindable(BR.firstFrame, null)

    constructor(contextProvider: () -> Context, feature: ArcGISFeature, attachment: Attachment) : super(feature, attachment) {
        this.contextProvider = contextProvider
    }

    constructor(contextProvider: () -> Context, uri: Uri?) : super(uri, null) {
        this.contextProvider = contextProvider
        // The provider is assigned before this point because the overriding uri setter calls
        // contextProvider(). Its content type is passed as null and filled in by the metadata
        // load.
        this.uri = uri
    }

    constructor(videoAttachmentItem: VideoAttachmentItem) : super(videoAttachmentItem) {
        contextProvider = videoAttachmentItem.contextProvider
    }

    override var uri: Uri?
        get() = super.uri
        set(value) {
            // Raising false before the load lets listeners discard state from the previous uri.
            isInitialized = false
            _initializedEvent.raise(this, isInitialized)
            super.uri = value
            super.uri?.let {
                val retriever = MediaMetadataRetriever()

                retriever.init(contextProvider(), it) {
                    durationMillis = retriever.durationMillis
                    firstFrame = retriever.firstFrame
                    createDate = retriever.createDate
                    val itemContentType = retriever.contentType
                    // When the retriever reports no content type, the one from the content
                    // resolver for the same uri is used.
                    contentType = itemContentType ?: contextProvider().contentResolver.getType(it)
                    // Release comes only after every field has been read from the retriever.
                    retriever.release()

                    isInitialized = true
                    _initializedEvent.raise(this, isInitialized)
                }
            }
        }
}
