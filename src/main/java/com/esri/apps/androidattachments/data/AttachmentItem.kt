/*
 * Wraps one feature attachment as an observable model for data binding: either a local file
 * reached through a content Uri, or a remote attachment that belongs to an ArcGIS feature. Three
 * protected constructors all feed the private primary one, which sets the status to LOCAL or
 * REMOTE or copies it from another item. The name defaults to the attachment's file name without
 * its extension, and nameWithExtension adds an extension looked up from contentType. getBytes
 * reads the Uri's content on a worker thread and hands back a future, while equality and hashing
 * rest on id and name.
 */
package com.esri.apps.androidattachments.data

import android.content.Context
import android.databinding.Bindable
import android.net.Uri
import android.webkit.MimeTypeMap
import com.esri.apps.androidattachments.BR
import com.esri.apps.concurrency.ThreadingUtils
import com.esri.apps.legacyconcurrency.ListenableFutureTask
import com.esri.apps.mvvm.BaseObservable
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.DownloadInfoViewModel
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.data.ArcGISFeature
import com.esri.arcgisruntime.data.Attachment
import com.google.common.io.ByteStreams
import com.google.common.io.Files
import java.util.Calendar

abstract class AttachmentItem private constructor(status: AttachmentItem.Status,
                                                feature: ArcGISFeature? = null,
                                                attachment: Attachment? = null,
                                                uri: Uri? = null,
                                                var captured: Boolean = false,
                                                contentType: String? = null)
    : BaseObservable() {

    enum class Status {
        LOCAL, REMOTE, DOWNLOADED, DOWNLOADING
    }

    /*
     * Local attachment convenience constructor
     */
    protected constructor(uri: Uri?,
                          contentType: String?)
        : this(status = Status.LOCAL, uri = uri, contentType = contentType) {
        // Only local items get a creation time at construction; remote and copied items keep the
        // null default here.
        createDate = Calendar.getInstance()
    }

    /*
     * Remote attachment convenience constructor
     */
    protected constructor(feature: ArcGISFeature, attachment: Attachment)
        : this(
            status = Status.REMOTE,
            feature = feature,
            attachment = attachment,
            contentType = attachment.contentType
    )

    /*
     * Copy constructor
     */
    protected constructor(attachmentItem: AttachmentItem)
        : this(
            status = attachmentItem.status,
            feature  = attachmentItem.feature,
            attachment = attachmentItem.attachment,
            uri = attachmentItem.uri,
            captured = attachmentItem.captured,
            contentType = attachmentItem.contentType
    )

    var feature: ArcGISFeature? = feature
    var attachment: Attachment? = attachment
    // Falls back to the attachment's file name when the name is cleared
    @get:Bindable var name: String? by bindable(BR.name, getDefaultName(), { _, newValue ->
        if (newValue == null) {
            // The default comes only from an attachment, so a local item without one keeps a null
            // name; for an attachment named "site.jpg" the name becomes "site".
            val defaultName = getDefaultName()
            if (defaultName != null) {
                // This assignment runs the callback again with a non-null value, so it sets the
                // name once and does not loop.
                name = defaultName
            }
        }
    })
    @get:Bindable open var createDate: Calendar? by bindable(BR.createDate, null)
    @get:Bindable var status: Status by bindable(BR.status, status)
    @get:Bindable open var uri: Uri? by bindable(BR.uri, uri)
    @get:Bindable var contentType: String? by bindable(BR.contentType, contentType)
    /**
     * Read once at construction from the constructor's attachment; assigning attachment later does
     * not change it.
     */
    val size: Long? = attachment?.size
    @get:Bindable var downloadProgress: DownloadInfoViewModel? by bindable(BR.downloadProgress, null)
    @get:Bindable var downloadErrorMessage: String? by bindable(BR.downloadErrorMessage, null)

    /**
     * The getter reads the current attachment's id on every call and ignores the stored null.
     */
    var id: Long? = null
        get() =  attachment?.id

    private fun getDefaultName(): String? {
        val attachment = attachment
        return when {
            attachment != null -> Files.getNameWithoutExtension(attachment.name)
            else -> null
        }
    }

    val nameWithExtension: String?
        get() {
            // Null when either the name or contentType is null; for example, name "site" with
            // contentType "image/jpeg" gives "site.jpg".
            return name?.let { name ->
                contentType?.let { contentType ->
                    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
                    "$name.$extension"
                }
            }
        }

    /**
     * Completes the future on a shared multi-thread executor. The callable holds the bytes and
     * future.run() publishes them, while any Throwable, including a failure to open the stream,
     * completes the future exceptionally. With a null uri nothing is submitted and the future
     * fails at once.
     */
    fun getBytes(context: Context): ListenableFuture<ByteArray> {
        val callable = ListenableFutureTask.Callable<ByteArray>()
        val future = ListenableFutureTask<ByteArray>(callable)
        uri?.let { uri ->
            ThreadingUtils.getMultipleThreadExecutor().submit(Runnable {
                try {
                    // use closes the stream once reading ends, whether or not it succeeds.
                    context.contentResolver.openInputStream(uri).use{ inputStream ->
                        callable.set(ByteStreams.toByteArray(inputStream))
                        // Must come after set so that running the task returns the bytes just
                        // read.
                        future.run()
                    }
                }
                catch (e: Throwable) {
                    future.setException(e)
                }
            })
        }
        return when(uri) {
            null -> {
                future.setException(IllegalStateException("No Uri, unable to get attachment's bytes"))
                return future
            }
            else -> future
        }
    }

    /**
     * An item equals itself; otherwise both ids must be non-null and equal and the names must
     * match. Items with id 7 named "a" and "a" are equal, but "a" and "b" are not, and an item
     * without an id equals only itself.
     */
    override fun equals(other: Any?): Boolean {
        var equal = false
        if (this === other) {
            equal = true
        }
        else if (other is AttachmentItem && id != null) {
            val item: AttachmentItem = other
            if (item.id != null) {
                if (!(id == item.id)) {
                    equal = false
                }
                else if (id == item.id) {
                    if (!(name == item.name)) {
                        equal = false
                    }
                    else equal = true
                }
                else equal = id == item.id
            }
        }
        return equal
    }

    /**
     * Built from the id and name that equals compares.
     */
    override fun hashCode(): Int {
        // Items without an id hash on their name alone.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }
}
