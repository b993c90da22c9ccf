/*
 * Builds the Android message types behind the MessageFactory interface and hands each result to
 * onMessageReady before returning. Transient messages are long-duration snackbars in the view
 * group from viewGroupProvider. Interactive and indeterminate progress messages are dialogs built
 * from activityProvider. The id argument is not used.
 */
package com.esri.apps.androidmessaging

import android.app.Activity
import android.support.design.widget.Snackbar
import android.view.ViewGroup
import com.esri.apps.messaging.IndeterminateProgressMessage
import com.esri.apps.messaging.InteractiveMessage
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.messaging.ProgressMessage
import com.esri.apps.messaging.TransientMessage
import kotlin.jvm.JvmOverloads

open class SimpleMessageFactory @JvmOverloads constructor(
  private val activityProvider: suspend () -> Activity = { throw IllegalStateException("Suspending activity provider required") },
  var viewGroupProvider: () -> ViewGroup = { throw IllegalStateException("View group provider required") }
) : MessageFactory {

  override fun createTransientMessage(
    id: Int,
    message: String,
    action: MessageAction?,
    onMessageReady: (TransientMessage) -> Unit) {
    // The provider runs here, so the view group is looked up when the message is created.
    onMessageReady(SnackbarMessage(this.viewGroupProvider(), message, Snackbar.LENGTH_LONG, action))
  }

  override fun createInteractiveMessage(
    id: Int,
    message: String,
    title: String?,
    actions: List<MessageAction>?,
    onMessageReady: (InteractiveMessage) -> Unit) {
    onMessageReady(SimpleAlertDialogMessage(this.activityProvider, message, title, actions))
  }

  override fun createProgressMessage(
    id: Int,
    message: String,
    title: String?,
    actions: List<MessageAction>?,
    onMessageReady: (ProgressMessage) -> Unit) {
    throw Exception("Not implemented")
  }

  override fun createIndeterminateProgressMessage(
    id: Int,
    message: String,
    title: String?,
    actions: List<MessageAction>?,
    onMessageReady: (IndeterminateProgressMessage) -> Unit) {
    onMessageReady(ProgressDialogIndeterminateProgressMessage(activityProvider, true, message, title))
  }
}
