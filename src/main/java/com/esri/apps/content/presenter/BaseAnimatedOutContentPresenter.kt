package com.esri.apps.content.presenter

import android.view.View
import android.view.ViewGroup
import com.esri.apps.views.extensions.awaitLayout
import com.esri.apps.views.extensions.childViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Base presenter for animating content out. */
abstract class BaseAnimatedOutContentPresenter : BaseAnimatedContentPresenter() {
    override fun presentContent(parent: ViewGroup, content: View): Job = GlobalScope.launch(Dispatchers.Main) {
        // Captured before the new view is added, so it refers to the view already shown; null when
        // the parent is empty.
        val oldContent = parent.childViews.firstOrNull()
        parent.awaitLayout()
        // New content goes below the existing content so the old one can animate out on top of it
        parent.addView(content, 0)
        _presentationStartedEvent.raise(this@BaseAnimatedOutContentPresenter, Unit)
        if (oldContent != null) {
            animateContent(parent, content, oldContent, this)
        } else {
            // With nothing to animate out, presentation finishes at once and no animators are
            // built.
            onPresentationComplete(parent, null)
        }
    }
}
