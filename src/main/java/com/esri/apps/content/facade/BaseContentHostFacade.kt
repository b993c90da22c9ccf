/*
 * Turns typed content into a host request in two steps: the content factory wraps the value as
 * Content, then the request factory pairs it with the optional id.
 */
package com.esri.apps.content.facade

import com.esri.apps.content.ContentRequest
import com.esri.apps.content.content.Content
import com.esri.apps.content.host.ContentHost

open class BaseContentHostFacade<ContentType>(
    private val contentHost: ContentHost,
    private val createContent: (ContentType) -> Content,
    private val createContentRequest: (content: Content, id: Int?) -> ContentRequest

) : ContentHostFacade<ContentType> {

    /**
     * The handle comes straight from the host; this facade keeps no state of its own.
     */
    override fun showContent(content: ContentType, contentRequestId: Int?) =
        contentHost.showContent(
            createContentRequest(
                createContent(content),
                contentRequestId
            )
        )

    override fun goBack() = contentHost.goBack()
}
