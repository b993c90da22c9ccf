/*
 * Handles the remove, rename and save menu actions for an attachment item. It delegates to the
 * item list, an optional suspending name prompt and the media service.
 */
package com.esri.apps.androidattachments.viewmodels.listeners

import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.data.AttachmentItems
import com.esri.apps.androidattachments.service.AttachmentMenuItemsHelper
import com.esri.apps.androidattachments.service.MediaAttachmentService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class AttachmentMenuItemsCallback(
    private val attachmentItems: AttachmentItems,
    private val mediaAttachmentService: MediaAttachmentService,
    private val requestNewAttachmentName: (suspend (String?) -> String?)? = null
) : AttachmentMenuItemsHelper.Callback {
    override fun onClickRemove(attachmentItem: AttachmentItem) {
        attachmentItems.items.remove(attachmentItem)
    }

    /**
     * Runs in GlobalScope so the prompt can suspend without blocking the caller. With no prompt
     * nothing happens, and a null answer keeps the old name.
     */
    override fun onClickRename(attachmentItem: AttachmentItem) {
        GlobalScope.launch {
            @Suppress("NAME_SHADOWING")
            val requestNewAttachmentName = requestNewAttachmentName
            if (requestNewAttachmentName == null)
                return@launch

            val newName = requestNewAttachmentName(attachmentItem.name)
            newName?.let { attachmentItem.name = it }
        }
    }

    override fun onClickSave(attachmentItem: AttachmentItem) {
        mediaAttachmentService.saveAttachmentItem(attachmentItem)
    }
}
