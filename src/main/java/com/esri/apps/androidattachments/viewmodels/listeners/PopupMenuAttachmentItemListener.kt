/*
 * Shows a popup menu anchored at the clicked view, built from the helper's menu item view models
 * for the attachment. Choosing an entry runs the matching view model.
 */
package com.esri.apps.androidattachments.viewmodels.listeners

import android.support.v7.widget.PopupMenu
import android.view.View

import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.service.AttachmentMenuItemsHelper
import com.esri.apps.mvvmcomponents.MenuItemViewModel

import java.util.HashMap

class PopupMenuAttachmentItemListener(
    val attachmentMenuItemsHelper: AttachmentMenuItemsHelper
) : AttachmentItemListener {

    override fun invoke(view: View, attachmentItem: AttachmentItem) {
        // A null list from the helper means no menu is shown.
        attachmentMenuItemsHelper.getPopupMenuItems(attachmentItem)?.let { popupMenuItems ->
            val menu = PopupMenu(view.context, view)
            // Each view model inflates its own menu resource into the same popup and is keyed by
            // item id, so a click maps back to it; a duplicate id keeps the last one.
            val viewModelMap = HashMap<Int, MenuItemViewModel>(popupMenuItems.size).apply {
                popupMenuItems.forEach { vm ->
                    menu.inflate(vm.menuId)
                    put(vm.itemId, vm)
                }
            }
            // Reports the click as handled only when a view model matched its id.
            menu.setOnMenuItemClickListener { item ->
                viewModelMap[item.itemId]?.run {
                    invoke()
                    true
                } ?: false
            }
            menu.show()
        }
    }

}
