/*
 * Abstract contract for displaying ContentRequests and returning handles. Subclasses must
 * implement showing, dismissing, view lookup and going back, while the dismiss hooks and reRender
 * have default implementations.
 */
package com.esri.apps.content.host

import android.view.ViewGroup
import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentHandleImpl
import com.esri.apps.content.ContentRequest

abstract class ContentHost {
    abstract fun showContent(contentRequest: ContentRequest): ContentHandle

    /**
     * Returns true unless overridden.
     */
    internal open fun onPreDismiss(contentRequest: ContentRequest): Boolean = true

    internal open fun onPostDismiss(contentRequest: ContentRequest) {}

    internal open fun reRender(): ContentHandle? = null

    internal abstract fun dismiss(contentHandle: ContentHandleImpl)

    internal abstract suspend fun getViewGroup(): ViewGroup?

    /**
     * Go back in the content history.
     */
    abstract fun goBack(): Boolean
}
