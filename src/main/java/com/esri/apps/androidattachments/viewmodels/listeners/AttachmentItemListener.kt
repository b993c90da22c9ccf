/*
 * Callback taking the clicked view and its attachment item.
 */
package com.esri.apps.androidattachments.viewmodels.listeners

import android.view.View

import com.esri.apps.androidattachments.data.AttachmentItem

interface AttachmentItemListener {
    operator fun invoke(view: View, attachmentItem: AttachmentItem)
}
