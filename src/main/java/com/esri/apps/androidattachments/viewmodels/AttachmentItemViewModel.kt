/*
 * Wraps one AttachmentItem for data binding. It derives status flags, size text, download state
 * and uri from the item, and forwards clicks to listeners together with the item. In init it
 * registers a listener that translates the item's property ids into this view model's ids, so
 * bound views refresh. Subclasses may supply their own listener through
 * createAttachmentItemPropertyChangedListener. onSelected pushes the item into the toolbar view
 * model when one is set.
 */
package com.esri.apps.androidattachments.viewmodels

import android.databinding.Bindable
import android.databinding.Observable
import android.net.Uri
import android.util.Log
import android.view.View
import com.esri.apps.androidattachments.BR
import com.esri.apps.androidattachments.R
import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.viewmodels.listeners.AttachmentItemListener
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.legacy.utils.FileUtils
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.DownloadInfoViewModel

abstract class AttachmentItemViewModel protected constructor(
    private val resourceProvider: ResourceProvider,
    layoutResId: Int, attachmentItem: AttachmentItem
) : ViewModel(layoutResId) {
    /**
     * Both listeners are assigned after construction; while null, clicks do nothing.
     */
    var clickListener: AttachmentItemListener? = null
    var longClickListener: AttachmentItemListener? = null

    @get:Bindable
    val downloadProgress: DownloadInfoViewModel?
        get() = attachmentItem.downloadProgress

    /**
     * True only when an error message exists and is non-empty.
     */
    @get:Bindable
    val downloadFailed: Boolean
        get() = attachmentItem.downloadErrorMessage?.isNotEmpty() ?: false

    /**
     * Null when the item has no byte count; after a failed download the readable size (possibly
     * null) is passed into the failure format string.
     */
    @get:Bindable
    val size: String?
        get() {
            val byteCount = attachmentItem.size
            val size = byteCount?.let { FileUtils.getReadableFileSize(it) }
            return if (downloadFailed) resourceProvider.getString(R.string.attachment_download_failed_format, size) else size
        }

    /**
     * Each flag compares status with a different value, so at most one of the four is true.
     */
    @get:Bindable
    val isLocal: Boolean
        get() = attachmentItem.status == AttachmentItem.Status.LOCAL

    @get:Bindable
    val isRemote: Boolean
        get() = attachmentItem.status == AttachmentItem.Status.REMOTE

    @get:Bindable
    val isDownloaded: Boolean
        get() = attachmentItem.status == AttachmentItem.Status.DOWNLOADED

    @get:Bindable
    val isDownloading: Boolean
        get() = attachmentItem.status == AttachmentItem.Status.DOWNLOADING

    val name: String?
        get() = attachmentItem.name

    val nameWithExtension: String?
        get() = attachmentItem.nameWithExtension

    @get:Bindable
    var toolbarViewModel: AttachmentDetailToolbarViewModel? by bindable(BR.toolbarViewModel, null)

    /**
     * Returning true consumes the long click even when no listener is set.
     */
    val internalLongClickListener = object : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            longClickListener?.invoke(view, attachmentItem)
            return true
        }
    }

    /**
     * The getters above read this only when called, so they see the value assigned in init.
     */
    val attachmentItem: AttachmentItem

    @get:Bindable
    open val uri: Uri?
        get() = attachmentItem.uri

    init {
        this.attachmentItem = attachmentItem
        // The factory method is open and runs inside this constructor, so an override runs before
        // the subclass's own property initializers.
        attachmentItem.addOnPropertyChangedCallback(createAttachmentItemPropertyChangedListener())
    }

    open fun onClick(view: View) {
        clickListener?.invoke(view, attachmentItem)
    }

    /**
     * Does nothing beyond a debug log until toolbarViewModel has been assigned.
     */
    fun onSelected() {
        if (toolbarViewModel != null) {
            toolbarViewModel!!.setAttachment(attachmentItem)
        } else {
            Log.d("AttachmentItemViewModel", "ToolbarViewModel null, cannot set AttachmentItem")
        }
    }

    protected open fun createAttachmentItemPropertyChangedListener(): AttachmentItemPropertyChangedListener {
        return AttachmentItemPropertyChangedListener()
    }

    /**
     * An error-message change notifies both downloadFailed and size, because the size text depends
     * on the failure. A status change notifies all four flags.
     */
    open inner class AttachmentItemPropertyChangedListener : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (propertyId == BR.uri) {
                notifyPropertyChanged(BR.uri)
            } else if (propertyId == BR.downloadProgress) {
                notifyPropertyChanged(BR.downloadProgress)
            } else if (propertyId == BR.downloadErrorMessage) {
                notifyPropertyChanged(BR.downloadFailed)
                notifyPropertyChanged(BR.size)
            } else if (propertyId == BR.status) {
                notifyStatusPropertiesChanged()
            } else if (propertyId == BR.name) {
                notifyPropertyChanged(BR.name)
            }
        }
    }

    /**
     * Data binding generates these ids from the isLocal, isRemote, isDownloaded and isDownloading
     * getters.
     */
    private fun notifyStatusPropertiesChanged() {
        notifyPropertyChanged(BR.local)
        notifyPropertyChanged(BR.remote)
        notifyPropertyChanged(BR.downloaded)
        notifyPropertyChanged(BR.downloading)
    }

    companion object {

        private val TAG = "AttachmentItemViewModel"
    }

}
