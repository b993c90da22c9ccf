package com.esri.apps.content.contentstack

import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentRequest

/**
 * Standard behavior is to add to the end of the list
 */
internal class AddContentStackUpdater : ContentStackUpdaterType {
    override fun invoke(
        contentStack: MutableList<ContentEntry>,
        contentRequest: ContentRequest,
        createContentHandle: (ContentRequest) -> ContentHandle
    ) {

        // The handle is created before the entry is appended, so the handle factory sees the stack
        // as it was before this request.
        val contentHandle = createContentHandle(contentRequest)
        contentStack.add(ContentEntry(contentHandle, contentRequest))
    }
}
