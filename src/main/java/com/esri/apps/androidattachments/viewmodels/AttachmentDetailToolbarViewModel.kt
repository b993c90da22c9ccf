/*
 * Drives a detail toolbar for one attachment. The title comes from the item's name with extension,
 * the subtitle from its creation date and time, and the menu entries from the helper for that
 * item. setAttachment swaps the watched item by moving one shared callback from the old item to
 * the new one, then refreshes title, subtitle and menu. Later changes to the item's name, creation
 * date or status refresh only the matching part.
 */
package com.esri.apps.androidattachments.viewmodels

import android.databinding.Observable
import com.esri.apps.androidattachments.BR
import com.esri.apps.androidattachments.R
import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.service.AttachmentMenuItemsHelper
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import java.text.DateFormat

class AttachmentDetailToolbarViewModel(private val attachmentMenuItemsHelper: AttachmentMenuItemsHelper) : ToolbarViewModel("") {
    private var attachmentItem: AttachmentItem? = null
    /**
     * One instance is reused so that removeOnPropertyChangedCallback gets the same object that
     * addOnPropertyChangedCallback registered.
     */
    private val onPropertyChangedCallback: Observable.OnPropertyChangedCallback

    init {
        navigationIconId = R.drawable.eaf_arrow_back_white_24dp
        // No item is set yet, so the menu starts with whatever the helper returns for null.
        initMenuItems(attachmentItem)
        onPropertyChangedCallback = createOnPropertyChangedCallback()
    }

    /**
     * Gives an empty string when there is no item or no create date; otherwise the default-style
     * date, a space, then the short-style time, in the default locale.
     */
    private val formattedCreateDate: String
        get() {
            attachmentItem?.let {
                val calendar = it.createDate
                val date = calendar?.time

                if (calendar != null && date != null) {
                    val dateFormat = DateFormat.getDateInstance(DateFormat.DEFAULT)
                    val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
                    return dateFormat.format(date) + " " + timeFormat.format(date)
                }
            }

            return ""
        }

    fun setAttachment(attachmentItem: AttachmentItem?) {
        // Detaching first stops the previous item from updating this toolbar after it has been
        // replaced.
        this.attachmentItem?.removeOnPropertyChangedCallback(onPropertyChangedCallback)
        this.attachmentItem = attachmentItem
        this.attachmentItem?.addOnPropertyChangedCallback(onPropertyChangedCallback)

        updateTitle()
        updateSubtitle()
        initMenuItems(this.attachmentItem)
    }

    private fun updateTitle() {
        title = attachmentItem?.nameWithExtension ?: ""
    }

    private fun updateSubtitle() {
        subtitle = if (attachmentItem != null) formattedCreateDate else ""
    }

    private fun initMenuItems(attachmentItem: AttachmentItem?) {
        with(menuItems) {
            // Clearing first stops repeated calls from stacking entries; a null result from the
            // helper leaves the menu empty.
            clear()
            attachmentMenuItemsHelper.getDetailToolbarMenuItems(attachmentItem)?.let { addAll(it) }
        }
    }

    private fun createOnPropertyChangedCallback(): Observable.OnPropertyChangedCallback {
        return object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                when (propertyId) {
                    BR.name -> updateTitle()
                    BR.createDate -> updateSubtitle()
                    BR.status -> {
                        // Reads the item from the sender; if the cast fails, the menu is left
                        // unchanged.
                        val attachmentItem = observable as? AttachmentItem
                        attachmentItem?.let { initMenuItems(it) }
                    }
                }
            }
        }
    }
}
