/*
 * Routes a tapped attachment item to the listener mapped to its current status, falling back to an
 * optional default listener.
 */
package com.esri.apps.androidattachments.viewmodels.listeners

import android.view.View

import com.esri.apps.androidattachments.data.AttachmentItem

/**
 * An [AttachmentItemListener] which marshals attachment items to the correct listener for their
 * status.
 */
class StatusBasedAttachmentItemListener @JvmOverloads constructor(
        private val statusListenerMap: Map<AttachmentItem.Status, AttachmentItemListener>,
        private val defaultAttachmentItemListener: AttachmentItemListener? = null
) : AttachmentItemListener {

    override fun invoke(view: View, attachmentItem: AttachmentItem) {
        // A status with no map entry goes to the default listener; with no default either, the tap
        // does nothing.
        statusListenerMap[attachmentItem.status]?.let { it(view, attachmentItem) }
                ?: defaultAttachmentItemListener?.let { it(view, attachmentItem) }
    }
}
