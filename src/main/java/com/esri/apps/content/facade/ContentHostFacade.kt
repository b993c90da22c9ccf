/*
 * Declares showing typed content, which returns a handle, and going back.
 */
package com.esri.apps.content.facade

import com.esri.apps.content.ContentHandle

interface ContentHostFacade<ContentType> {
    fun showContent(content: ContentType, contentRequestId: Int? = null): ContentHandle
    fun goBack(): Boolean
}
