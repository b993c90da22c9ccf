package com.esri.apps.content

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Represents a handle for a piece of content that represents it's Model interface, this allows
 * other components of the content creation and management system to dismiss the content.
 */
class ContentHandleImpl(
    internal val contentRequest: ContentRequest,
    private val dismiss: (ContentHandleImpl) -> Unit,
) : ContentHandle {

    /**
     * Starts hidden, so an initial false update raises nothing.
     */
    private val isVisible: AtomicBoolean = AtomicBoolean(false)
    private val raisableContentVisibilityChangeEvent = RaisableEventImpl<Boolean>()

    override val contentVisibilityChangeEvent: Event<Boolean> =
        raisableContentVisibilityChangeEvent.readOnlyEvent

    override val contentDismissedEvent: RaisableEvent<Unit> = RaisableEventImpl()

    override val contentRequestId: Int?
        get() = contentRequest.id

    override fun dismiss() {
        // Delegates to the owner-supplied lambda, which decides how this content is removed.
        dismiss.invoke(this)
    }

    fun onUpdateVisibility(isVisible: Boolean) {
        // Only a real change raises the event; repeated updates with the same value are ignored,
        // even across threads.
        if (this.isVisible.compareAndSet(!isVisible, isVisible)){
            raisableContentVisibilityChangeEvent.raise(this, isVisible)
        }
    }
}
