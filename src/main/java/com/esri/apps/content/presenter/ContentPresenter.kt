package com.esri.apps.content.presenter

import android.view.View
import android.view.ViewGroup
import com.esri.apps.event.Event
import kotlinx.coroutines.Job

/** Interface for presenting content in the application. */
interface ContentPresenter {
    /** Raised when content is started to be presented. */
    val presentationStartedEvent: Event<Unit>

    /** Raised when content has been finished presentation. */
    val presentationCompletedEvent: Event<Unit>

    /**
     * Presents [content] in [parent]. Any preexisting views in [parent] will be handled based
     * on the implementation.
     *
     * @param parent The parent to present the [content] in.
     * @param content The content to present.
     */
    fun presentContent(parent: ViewGroup, content: View): Job
}
