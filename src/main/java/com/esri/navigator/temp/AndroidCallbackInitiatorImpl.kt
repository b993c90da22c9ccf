/*
 * Sends the user to an external callback URL when a route ends. initiate chooses one of three
 * paths: do nothing, open the URL at once, or first show an interactive message whose Return
 * action opens it. Opening runs on the main dispatcher. The URL becomes a VIEW intent, which is
 * started if some activity resolves it, and the app then exits. If nothing resolves it, an error
 * message is shown instead.
 */
package com.esri.navigator.temp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.navigator.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AndroidCallbackInitiatorImpl(private val activityProvider: AsyncActivityProvider,
                                   private val messageFactory: MessageFactory,
                                   private val resourceProvider: ResourceProvider,
                                   private val callbackUrl: String?,
                                   private val callbackPrompt: String?) : CallbackInitiator {

    /**
     * Returns false only when callbackUrl is null or blank, and a blank prompt skips the dialog.
     * True means a callback was started or offered, not that it succeeded.
     */
    override fun initiate(): Boolean {
        return when {
            callbackUrl.isNullOrBlank() -> {
                false
            }
            callbackPrompt.isNullOrBlank() -> {
                processCallback()
                true
            }
            else -> {
                showCallbackPrompt(callbackPrompt) { processCallback() }
                true
            }
        }
    }

    /**
     * Cancel runs no code of its own. Only Return dismisses the dialog and then calls onReturn.
     */
    private fun showCallbackPrompt(callbackPrompt: String, onReturn: () -> Unit) {
        messageFactory.createInteractiveMessage(
            id = R.id.navigation_callback_prompt,
            title = resourceProvider.getString(R.string.navigation_end_callbackprompt_format, callbackPrompt),
            message = resourceProvider.getString(R.string.route_completed),
            actions = listOf(
                MessageAction(
                    actionLabel = resourceProvider.getString(R.string.cancel),
                    actionId = R.id.interactive_message_negative_action,
                    action = { }),
                MessageAction(
                    actionLabel = resourceProvider.getString(R.string.action_return),
                    actionId = R.id.interactive_message_positive_action,
                    action = { messageDialog ->
                        messageDialog.dismiss()
                        onReturn()
                    })
            ))
    }

    private fun processCallback() {
        // Runs on the main dispatcher, where the activity is started and the messages are created.
        GlobalScope.launch(Dispatchers.Main) {
            val activity = activityProvider.get()

            val viewCallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl))

            // resolveActivity returns null when no installed app handles the URL. In that case
            // only an error message is shown and the app stays open.
            if (viewCallbackIntent.resolveActivity(activity.packageManager) != null) {
                transitionToCallback(activity, viewCallbackIntent)
            } else {
                showInvalidCallbackMessage()
            }
        }
    }

    private fun showInvalidCallbackMessage() {
        messageFactory.createInteractiveMessage(
            id = R.id.app_link_error,
            title = resourceProvider.getString(R.string.invalid_callbackapp),
            message = resourceProvider.getString(R.string.route_completed),
            actions = listOf(
                MessageAction(
                    actionLabel = resourceProvider.getString(R.string.ok),
                    actionId = R.id.interactive_message_negative_action,
                    action = { })))

    }

    /**
     * The callback activity is started before the app exits, so the user lands in the target app.
     */
    private fun transitionToCallback(currentActivity: Activity, browserIntent: Intent) {
        currentActivity.startActivity(browserIntent)
        killApp(currentActivity)
    }

    private fun killApp(context: Context) {
        ExitActivity.exitApplication(context)
    }
}
