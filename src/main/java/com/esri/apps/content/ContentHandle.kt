package com.esri.apps.content

import com.esri.apps.event.Event

interface ContentHandle {

    val contentDismissedEvent: Event<Unit>

    /**
     * Id of the request that created this handle, or null when the request has none.
     */
    val contentRequestId: Int?

    val contentVisibilityChangeEvent: Event<Boolean>

    /**
     * Function to dismiss the content associated with the request that created this
     * ContentHandle.
     */
    fun dismiss()
}
