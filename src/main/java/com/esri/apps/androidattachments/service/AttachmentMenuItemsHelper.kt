/*
 * Builds the menu entries offered for one attachment item: rename, remove and save, in that order,
 * each kept only when its own check passes. The checks combine the constructor flags, the mutable
 * readOnly switch and the item's status. Each created entry carries a Runnable that hands the same
 * item to the matching Callback method, and popup and detail toolbar menus get the same list.
 */
package com.esri.apps.androidattachments.service

import com.esri.apps.androidattachments.R
import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.data.PhotoAttachmentItem
import com.esri.apps.androidattachments.data.VideoAttachmentItem
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.mvvmcomponents.MenuItemViewModel

class AttachmentMenuItemsHelper(
    private val callback: Callback,
    private val enableRename: Boolean = false,
    private val enableRemove: Boolean = false,
    private val enableSave: Boolean = false
) {
    interface Callback {
        fun onClickRename(attachmentItem: AttachmentItem)
        fun onClickRemove(attachmentItem: AttachmentItem)
        fun onClickSave(attachmentItem: AttachmentItem)
    }

    /**
     * Read on every call, so setting it affects only lists built afterwards; it hides rename and
     * remove but never save.
     */
    var readOnly = false

    /**
     * Returns null for a null item; otherwise skipped entries start as nulls and are dropped by
     * filterNotNull. For example, a DOWNLOADED item with readOnly true and only enableSave set
     * yields just the save entry.
     */
    fun getPopupMenuItems(attachmentItem: AttachmentItem?): List<MenuItemViewModel>? =
        if (attachmentItem != null)
            listOf(
                if (shouldIncludeRenameItem(attachmentItem)) {
                    createRenameMenuItem(attachmentItem)
                } else {
                    null
                },
                if (shouldIncludeRemoveItem(attachmentItem)) {
                    createRemoveMenuItem(attachmentItem)
                } else {
                    null
                },
                if (shouldIncludeSaveItem(attachmentItem)) {
                    createSaveMenuItem(attachmentItem)
                } else {
                    null
                }
            )
                .filterNotNull()
                .emptyToNull()
        else
            null

    fun getDetailToolbarMenuItems(attachmentItem: AttachmentItem?): List<MenuItemViewModel>? =
        getPopupMenuItems(attachmentItem)

    /**
     * A missing feature counts as editable; only LOCAL and DOWNLOADED items can be renamed.
     */
    private fun shouldIncludeRenameItem(attachmentItem: AttachmentItem) =
        !readOnly &&
        enableRename &&
        (attachmentItem.feature?.canEditAttachments() ?: true) &&
        (
            attachmentItem.status == AttachmentItem.Status.LOCAL ||
            attachmentItem.status == AttachmentItem.Status.DOWNLOADED
        )

    /**
     * Every status except DOWNLOADING allows removal, so an item mid-download can't be removed
     * from this menu.
     */
    private fun shouldIncludeRemoveItem(attachmentItem: AttachmentItem) =
        !readOnly &&
        enableRemove &&
        attachmentItem.status != AttachmentItem.Status.DOWNLOADING

    private fun shouldIncludeSaveItem(attachmentItem: AttachmentItem) =
        enableSave &&
        attachmentItem.status == AttachmentItem.Status.DOWNLOADED

    private fun createRenameMenuItem(
        attachmentItem: AttachmentItem
    ) = MenuItemViewModel(
        R.menu.attachment_rename,
        R.id.attachment_rename,
        Runnable { callback.onClickRename(attachmentItem) }
    )

    private fun createRemoveMenuItem(
        attachmentItem: AttachmentItem
    ) = MenuItemViewModel(
        R.menu.attachment_remove,
        R.id.attachment_remove,
        Runnable { callback.onClickRemove(attachmentItem) }
    )

    /**
     * The item id is the same for every kind; only the menu resource changes: image for photos,
     * video for videos, file for anything else.
     */
    private fun createSaveMenuItem(
        attachmentItem: AttachmentItem
    ): MenuItemViewModel {
        var menuResId = R.menu.attachment_save_file
        val itemId = R.id.attachment_save

        when (attachmentItem) {
            is PhotoAttachmentItem -> menuResId = R.menu.attachment_save_image
            is VideoAttachmentItem -> menuResId = R.menu.attachment_save_video
        }

        return MenuItemViewModel(
            menuResId,
            itemId,
            Runnable { callback.onClickSave(attachmentItem) }
        )
    }
}
