/*
 * Holds a content request's content, its in and out presenters, and an optional id, and supplies
 * the stack updater that NavigationService.navigate applies to the live stack.
 */
package com.esri.apps.content

import com.esri.apps.content.content.Content
import com.esri.apps.content.contentstack.AddContentStackUpdater
import com.esri.apps.content.contentstack.ContentEntry
import com.esri.apps.content.presenter.ContentPresenter

/**
 * @param content The content to be presented
 */
class ContentRequestImpl(
    override val content: Content,
    override val inContentPresenter: ContentPresenter,
    override val outContentPresenter: ContentPresenter,
    override val id: Int? = null,
    updateContentStack: ((
        contentStack: MutableList<ContentEntry>,
        contentRequest: ContentRequest,
        createContentHandle: (ContentRequest) -> ContentHandle
    ) -> Unit)? = null
) : ContentRequest {
    /**
     * With no updater passed, falls back to an AddContentStackUpdater instance, which is invoked
     * as the updater function.
     */
    override val updateContentStack: (MutableList<ContentEntry>, ContentRequest, (ContentRequest) -> ContentHandle) -> Unit =
        updateContentStack ?: AddContentStackUpdater()
}
