/*
 * Wraps a Snackbar as a TransientMessage whose shown and dismissed events are raised from the
 * Snackbar's own callbacks. The Snackbar is built lazily, so nothing is created until show() or
 * dismiss() first runs, and both then act on that one instance. Building it sets the message,
 * duration and optional action, then attaches two callbacks that raise the private events, which
 * listeners see read-only.
 */
package com.esri.apps.androidmessaging

import android.support.annotation.ColorRes
import android.support.design.widget.BaseTransientBottomBar
import android.support.design.widget.Snackbar
import android.view.View

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.TransientMessage

class SnackbarMessage(
        rootView: View,
        message: String,
        duration: Int = Snackbar.LENGTH_LONG,
        action: MessageAction? = null,
        @ColorRes actionLabelColorResId: Int? = null
) : TransientMessage {

    private val _onShownEvent = RaisableEventImpl<Unit>()
    override val onShownEvent: Event<Unit> = _onShownEvent.readOnlyEvent

    private val _onDismissedEvent = RaisableEventImpl<Unit>()
    override val onDismissedEvent: Event<Unit> = _onDismissedEvent.readOnlyEvent

    /**
     * Lazy, so the view and its resources are touched only on first use; inside apply, this in the
     * two callbacks is the Snackbar, so it is the sender passed to raise.
     */
    private val snackbar: Snackbar by lazy {
        createSnackbar(rootView, message, duration, action, actionLabelColorResId).apply {
            addOnShownCallback { _onShownEvent.raise(this, Unit) }
            addOnDismissedCallback { _onDismissedEvent.raise(this, Unit) }
        }
    }

    override fun show() = snackbar.show()

    override fun dismiss() = snackbar.dismiss()

    private fun createSnackbar(rootView: View, message: String, duration: Int, action: MessageAction?, @ColorRes actionLabelColorResId: Int?): Snackbar {
        return Snackbar.make(rootView, message, duration)
                .also { snackbar ->
                    action?.apply {
                        // Tapping the label passes this wrapper, not the MessageAction, to the
                        // action's handler.
                        snackbar.setAction(actionLabel) { this.action.invoke(this@SnackbarMessage) }
                        // The label colour is applied only when an action is present; without one
                        // the resource id is ignored.
                        actionLabelColorResId?.let {
                            val actionLabelColor: Int = rootView.resources.getColor(actionLabelColorResId)
                            snackbar.setActionTextColor(actionLabelColor)
                        }
                    }
                }
    }

    private fun Snackbar.addOnShownCallback(onShown: (() -> Unit)?) = this.apply {
        addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onShown(transientBottomBar: Snackbar?) {
                super.onShown(transientBottomBar)
                onShown?.invoke()
            }
        })
    }

    private fun Snackbar.addOnDismissedCallback(onDismissed: (() -> Unit)?) = this.apply {
        addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                onDismissed?.invoke()
            }
        })
    }
}
