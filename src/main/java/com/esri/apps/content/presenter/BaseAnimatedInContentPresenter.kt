/*
 * Adds a new content view to its parent on the main thread once the parent has laid out, then
 * animates from the parent's first existing child. When the parent is empty and animating into an
 * empty parent is not enabled, it finishes at once without animation.
 */
package com.esri.apps.content.presenter

import android.view.View
import android.view.ViewGroup
import com.esri.apps.views.extensions.awaitLayout
import com.esri.apps.views.extensions.childViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseAnimatedInContentPresenter(
    isAnimateIfParentEmpty: Boolean? = null
) : BaseAnimatedContentPresenter() {

    /**
     * A null argument means no animation into an empty parent.
     */
    private val isAnimateIfParentEmpty = isAnimateIfParentEmpty ?: false

    override fun presentContent(parent: ViewGroup, content: View): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            // Read before addView so it names the previous content, not the new view.
            val oldContent = parent.childViews.firstOrNull()

            parent.awaitLayout()
            parent.addView(content)
            _presentationStartedEvent.raise(this@BaseAnimatedInContentPresenter, Unit)
            if (isAnimateIfParentEmpty || oldContent != null) {
                // Passing the launched coroutine as the scope means cancelling the returned Job
                // cancels the running animation.
                animateContent(parent, content, oldContent, this)
            } else {
                onPresentationComplete(parent, oldContent)
            }
        }
    }
}
