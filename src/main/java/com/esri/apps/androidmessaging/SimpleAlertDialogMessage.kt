/*
 * Wraps an AlertDialog as an InteractiveMessage. show() builds the dialog in a background
 * coroutine from the stored title, message, theme and actions, then displays it on the main
 * dispatcher and raises the shown event. The dialog reference kept after showing lets the title
 * and message setters update a visible dialog. dismiss() clears that reference on the main
 * dispatcher, and the builder's dismiss listener raises the dismissed event.
 */
package com.esri.apps.androidmessaging

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.messaging.InteractiveMessage
import com.esri.apps.messaging.Message
import com.esri.apps.messaging.MessageAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SimpleAlertDialogMessage(
  private val activityProvider: suspend () -> Activity,
  message: String? = null,
  title: String? = null,
  private val actions: List<MessageAction>? = null,
  private val theme: Int? = null) : InteractiveMessage {
  /**
   * Null until show() has displayed the dialog, and null again after dismiss(); while it is null,
   * the setters and dismiss() leave no dialog to change.
   */
  private var alertDialog: AlertDialog? = null

  private val _onShownEvent: RaisableEvent<Unit> = RaisableEventImpl<Unit>()
  override val onShownEvent: Event<Unit> = this._onShownEvent

  private val _onDismissedEvent: RaisableEvent<Unit> = RaisableEventImpl<Unit>()
  override val onDismissedEvent: Event<Unit> = this._onDismissedEvent

  override var title: String? = title
    set(value) {
      field = value
      // Before show() has stored the dialog, only the field changes, and show() reads the field
      // when it builds the dialog.
      this.alertDialog?.setTitle(value)
    }

  override var message: String? = message
    set(value) {
      field = value
      this.alertDialog?.setMessage(value)
    }

  override fun show() {
    // The builder is set up in a coroutine because the activity provider suspends.
    GlobalScope.launch {
      val builder = createAlertDialogBuilder()
          .setTitle(this@SimpleAlertDialogMessage.title)
          .setMessage(this@SimpleAlertDialogMessage.message)
          .setOnDismissListener { this@SimpleAlertDialogMessage._onDismissedEvent.raise(this@SimpleAlertDialogMessage, Unit) }

      configButtons(builder, actions)

      // The dialog is shown and stored on the main thread, and the shown event is raised only
      // after the reference is set.
      withContext(Dispatchers.Main) {
        this@SimpleAlertDialogMessage.alertDialog = builder.show()
        this@SimpleAlertDialogMessage._onShownEvent.raise(this@SimpleAlertDialogMessage, Unit)
      }
    }
  }

  private suspend fun createAlertDialogBuilder(): AlertDialog.Builder {
    val activity = activityProvider()
    return theme?.let{
      AlertDialog.Builder(activity, it)
    } ?: run {
      AlertDialog.Builder(activity)
    }
  }

  private fun configButtons(builder: AlertDialog.Builder, actions: List<MessageAction>?) {
    // Only the first action with each of the three ids becomes a button, and a null list gives a
    // dialog with no buttons.
    actions?.firstOrNull{it.actionId == R.id.interactive_message_positive_action}?.let {
      builder.setPositiveButton(it.actionLabel, createOnClickListener(it.action))
    }

    actions?.firstOrNull{it.actionId == R.id.interactive_message_negative_action}?.let {
      builder.setNegativeButton(it.actionLabel, createOnClickListener(it.action))
    }

    actions?.firstOrNull{it.actionId == R.id.interactive_message_neutral_action}?.let {
      builder.setNeutralButton(it.actionLabel, createOnClickListener(it.action))
    }
  }

  private fun createOnClickListener(callback: (Message) -> Unit): DialogInterface.OnClickListener {
    // The callback receives this message, not the dialog or the button index.
    return DialogInterface.OnClickListener{_, _ ->
      callback(this@SimpleAlertDialogMessage)
    }
  }

  override fun dismiss() {
    GlobalScope.launch(Dispatchers.Main) {
      this@SimpleAlertDialogMessage.alertDialog?.dismiss()
      this@SimpleAlertDialogMessage.alertDialog = null
    }
  }
}
