/*
 * Swaps content with no animation. On the main thread it raises the start event, replaces the
 * parent's children with the new content and raises the completion event, all in one coroutine
 * step.
 */
package com.esri.apps.content.presenter

import android.view.View
import android.view.ViewGroup
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Presents content with no animations. */
class InstantContentPresenter : ContentPresenter {
    private val _presentationStartedEvent = RaisableEventImpl<Unit>()
    override val presentationStartedEvent: Event<Unit> = _presentationStartedEvent

    private val _presentationCompletedEvent: RaisableEvent<Unit> = RaisableEventImpl()
    override val presentationCompletedEvent: Event<Unit> = _presentationCompletedEvent

    override fun presentContent(parent: ViewGroup, content: View): Job = GlobalScope.launch(Dispatchers.Main) {
        _presentationStartedEvent.raise(this, Unit)
        // Removing every child first leaves the parent holding only the new content, and old views
        // disappear with no transition.
        parent.removeAllViews()
        parent.addView(content)
        _presentationCompletedEvent.raise(this, Unit)
    }
}
