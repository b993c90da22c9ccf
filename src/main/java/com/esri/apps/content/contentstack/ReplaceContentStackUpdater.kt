/*
 * Resets the content stack so it holds exactly one entry afterwards: existing entries are cleared
 * first, then the handle factory is called and its handle is appended with the request.
 */
package com.esri.apps.content.contentstack

import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentRequest

/**
 * Clears the list, leaving only the new content
 */
internal class ReplaceContentStackUpdater : ContentStackUpdaterType {
    override fun invoke(
        contentStack: MutableList<ContentEntry>,
        contentRequest: ContentRequest,
        createContentHandle: (ContentRequest) -> ContentHandle
    ) {

        contentStack.clear()
        val contentHandle = createContentHandle(contentRequest)
        contentStack.add(ContentEntry(contentHandle, contentRequest))
    }
}
