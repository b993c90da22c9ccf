/*
 * Shows a Toast as a TransientMessage, getting its Activity context by suspending on the main
 * thread. show() launches a coroutine that builds the Toast, watches its view attach to and detach
 * from a window to raise the shown and dismissed events, and stores it so that dismiss() can
 * cancel it later.
 */
package com.esri.apps.androidmessaging

import android.view.View
import android.widget.Toast

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.messaging.TransientMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ToastTransientMessage(
        private val activityProvider: SuspendingActivityProvider,
        private val message: String,
        private val duration: Int = Toast.LENGTH_LONG,
        private val actionString: String? = null,
        private val action: (() -> Unit)? = null
) : TransientMessage {
    /**
     * Holds only the most recent Toast; each show() replaces it.
     */
    private var toast: Toast? = null

    private val _onShownEvent: RaisableEvent<Unit> = RaisableEventImpl()
    override val onShownEvent: Event<Unit> = _onShownEvent

    private val _onDismissedEvent: RaisableEvent<Unit> = RaisableEventImpl()
    override val onDismissedEvent: Event<Unit> = _onDismissedEvent


    override fun show() {
        GlobalScope.launch(Dispatchers.Main) {
            toast = Toast.makeText(activityProvider(), message, duration)
                    .also {
                        it.view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                _onShownEvent.raise(this@ToastTransientMessage, Unit)
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                                _onDismissedEvent.raise(this@ToastTransientMessage, Unit)
                            }
                        })
                    }
                    .also { it.show() }
        }
    }

    /**
     * Cancels only a Toast already stored, so a dismiss whose coroutine runs before show's
     * coroutine has assigned toast does nothing.
     */
    override fun dismiss() {
        GlobalScope.launch(Dispatchers.Main) {
            toast?.cancel()
        }
    }
}
