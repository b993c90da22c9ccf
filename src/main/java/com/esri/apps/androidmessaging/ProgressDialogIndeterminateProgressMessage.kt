/*
 * Shows an indeterminate progress dialog and reports when it appears and when it goes away. show()
 * gets the activity in a background coroutine, then builds and shows the dialog on the main
 * thread. dismiss() also runs on the main thread, where it dismisses the stored dialog and clears
 * it. The volatile flag links the two, so a dismiss() that arrives before the dialog exists stops
 * the pending show and still raises the dismissed event.
 */
package com.esri.apps.androidmessaging

import android.app.Activity
import android.app.ProgressDialog
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.messaging.IndeterminateProgressMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Indeterminate progress message shown as a ProgressDialog. The dialog is built only when show()
 * runs and is cleared on dismiss(), so title and message may be set before, during or after
 * display.
 */
@Suppress("DEPRECATION")
class ProgressDialogIndeterminateProgressMessage(
  private val activityProvider: suspend () -> Activity,
  private val cancelable: Boolean,
  message: String? = null,
  title: String? = null) : IndeterminateProgressMessage {
  private var progressDialog: ProgressDialog? = null

  /**
   * Set on the caller's thread and read on the main thread, hence volatile.
   */
  @Volatile
  private var dismissRequested = false

  private val _onShownEvent: RaisableEvent<Unit> = RaisableEventImpl<Unit>()
  override val onShownEvent: Event<Unit> = this._onShownEvent

  private val _onDismissedEvent: RaisableEvent<Unit> = RaisableEventImpl<Unit>()
  override val onDismissedEvent: Event<Unit> = this._onDismissedEvent

  override var title: String? = title
    set(value) {
      field = value
      this.progressDialog?.setTitle(value)
    }

  override var message: String? = message
    set(value) {
      field = value
      this.progressDialog?.setMessage(value)
    }

  override fun show() {
    // Cleared first so that a dismiss from an earlier cycle does not cancel this show.
    this.dismissRequested = false
    GlobalScope.launch {
      val activity = activityProvider()

      withContext(Dispatchers.Main) {
        // dismiss() came before the dialog was built, so nothing is shown. No dialog listener
        // exists yet, so the dismissed event is raised here instead.
        if (this@ProgressDialogIndeterminateProgressMessage.dismissRequested) {
          this@ProgressDialogIndeterminateProgressMessage._onDismissedEvent.raise(this@ProgressDialogIndeterminateProgressMessage, Unit)
          return@withContext
        }
        val dialog = ProgressDialog(activity)
        dialog.isIndeterminate = true
        dialog.setCancelable(cancelable)
        dialog.setTitle(this@ProgressDialogIndeterminateProgressMessage.title)
        dialog.setMessage(this@ProgressDialogIndeterminateProgressMessage.message)
        dialog.setOnDismissListener { this@ProgressDialogIndeterminateProgressMessage._onDismissedEvent.raise(this@ProgressDialogIndeterminateProgressMessage, Unit) }
        dialog.show()
        // Stored only after show(). A dismiss coroutine that runs on Main after this point finds
        // the dialog and dismisses it; one that ran before already set the flag checked above.
        this@ProgressDialogIndeterminateProgressMessage.progressDialog = dialog
        this@ProgressDialogIndeterminateProgressMessage._onShownEvent.raise(this@ProgressDialogIndeterminateProgressMessage, Unit)
      }
    }
  }

  override fun dismiss() {
    this.dismissRequested = true
    GlobalScope.launch(Dispatchers.Main) {
      this@ProgressDialogIndeterminateProgressMessage.progressDialog?.dismiss()
      this@ProgressDialogIndeterminateProgressMessage.progressDialog = null
    }
  }
}
