/*
 * Keeps an observable list of attachment items and gives each local photo or video item with a
 * blank name a numbered default name. A list-change callback, registered after the initial items
 * are added, reacts to insertions and whole-list changes by passing each affected item to
 * handleAddedAttachmentItem. The name text comes from a string resource through ResourceProvider,
 * formatted with the number of items of the same type in the list.
 */
package com.esri.apps.androidattachments.data

import android.databinding.ObservableList
import android.support.annotation.StringRes
import com.esri.apps.androidattachments.R
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mvvmcomponents.databinding.EnhancedObservableArrayList
import com.esri.apps.mvvmcomponents.databinding.SimpleObservableListOnListChangedCallback

class AttachmentItems(private val resourceProvider: ResourceProvider,
                      existingItems: Collection<AttachmentItem>? = null) {

    val items = EnhancedObservableArrayList<AttachmentItem>().apply {
        // These items are added before the callback exists, so they are only named if a later
        // onChanged pass reaches them.
        addAll(existingItems ?: listOf())
        addOnListChangedCallback(createObservableListCallback())
    }

    private fun handleAddedAttachmentItem(attachmentItem: AttachmentItem) {
        // Remote items and items that already have a name are left untouched.
        if (AttachmentItem.Status.LOCAL == attachmentItem.status &&
            attachmentItem.name.isNullOrBlank()) {
            attachmentItem.apply {
                name = createAttachmentItemName(this)
            }
        }
    }

    private fun createAttachmentItemName(attachmentItem: AttachmentItem): String? {
        // Other types yield null, and assigning null lets AttachmentItem fall back to its default
        // name.
        return when(attachmentItem) {
            is PhotoAttachmentItem -> {
                getLocalAttachmentItemName(
                    PhotoAttachmentItem::class.java,
                    R.string.attachment_photo_name
                )
            }
            is VideoAttachmentItem -> {
                getLocalAttachmentItemName(
                    VideoAttachmentItem::class.java,
                    R.string.attachment_video_name
                )
            }
            else -> null
        }
    }

    private fun getLocalAttachmentItemName(attachmentItemType: Class<out AttachmentItem>,
                                           @StringRes stringResId: Int): String {
        // Counts every item whose class is the given type or a subclass of it, as the list stands
        // when the callback runs; with two photo items present, the photo string is formatted with
        // 2.
        val count = items.count { attachmentItemType.isAssignableFrom(it.javaClass) }
        return resourceProvider.getString(stringResId, count)
    }

    private fun createObservableListCallback() : SimpleObservableListOnListChangedCallback<ObservableList<AttachmentItem>> {
        return object : SimpleObservableListOnListChangedCallback<ObservableList<AttachmentItem>>() {
            override fun onItemRangeInserted(sender: ObservableList<AttachmentItem>?,
                                             positionStart: Int,
                                             itemCount: Int) {
                // When getItems returns null, nothing is named.
                val changedItems = getItems(sender, positionStart, itemCount)
                changedItems?.let {
                    for(changedItem in changedItems) {
                        handleAddedAttachmentItem(changedItem)
                    }
                }
            }

            override fun onChanged(sender: ObservableList<AttachmentItem>?) {
                // Checks the whole list again; items that already have a name are skipped by the
                // blank-name test.
                items.forEach { item ->
                    handleAddedAttachmentItem(item)
                }
            }
        }
    }
}
