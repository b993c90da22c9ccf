/*
 * Implements the shared MessageFactory contract, but only interactive messages are produced. Those
 * requests are delegated to a private nested factory, which maps a fixed set of message ids to
 * SimpleAlertDialogMessage instances built with the suspend activity supplier. The progress,
 * indeterminate-progress and transient requests return without ever invoking their onMessageReady
 * callback. Callers can use canHandleInteractiveMessageRequest first, since
 * createInteractiveMessage throws for any id outside that set.
 */
package com.esri.apps.androidpopups

import android.app.Activity
import android.view.View

import com.esri.apps.androidmessaging.SimpleAlertDialogMessage
import com.esri.apps.messaging.IndeterminateProgressMessage
import com.esri.apps.messaging.InteractiveMessage
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.messaging.ProgressMessage
import com.esri.apps.messaging.TransientMessage

class PopupsMessageFactory(
    getActivity: suspend () -> Activity,
    getRootView: suspend () -> View?
) : MessageFactory {
    private val interactiveMessageFactory =
        InteractiveMessageFactory(getActivity)

    override fun createInteractiveMessage(
        messageId: Int,
        message: String,
        title: String?,
        actions: List<MessageAction>?,
        onMessageReady: (InteractiveMessage) -> Unit
    ) = interactiveMessageFactory.createInteractiveMessage(
        messageId,
        message,
        title,
        actions,
        onMessageReady
    )

    /**
     * Returns true only for ids in the nested factory's set, which lets a caller avoid the
     * exception that createInteractiveMessage throws for other ids.
     */
    fun canHandleInteractiveMessageRequest(messageId: Int) =
        interactiveMessageFactory.canHandleMessage(messageId)

    override fun createProgressMessage(
        messageId: Int,
        message: String,
        title: String?,
        actions: List<MessageAction>?,
        onMessageReady: (ProgressMessage) -> Unit
    ) {
        // We don't currently implement this message type
    }

    override fun createIndeterminateProgressMessage(
        messageId: Int,
        message: String,
        title: String?,
        actions: List<MessageAction>?,
        onMessageReady: (IndeterminateProgressMessage) -> Unit
    ) {
        // We don't currently implement this message type
    }

    override fun createTransientMessage(
        messageId: Int,
        message: String,
        action: MessageAction?,
        onMessageReady: (TransientMessage) -> Unit
    ) {
        // We don't currently implement this message type
    }

    private class InteractiveMessageFactory(
        private val getActivity: suspend () -> Activity
    ) {
        /**
         * A message id in this set is the only case that yields a message, and each one yields a
         * simple alert dialog.
         */
        val simpleAlertDialogIds = setOf(R.id.error_opening_media_image_activity)

        fun canHandleMessage(messageId: Int) = simpleAlertDialogIds.contains(messageId)

        fun createInteractiveMessage(
            messageId: Int,
            message: String,
            title: String?,
            actions: List<MessageAction>?,
            onMessageReady: (InteractiveMessage) -> Unit
        ) {
            // The when expression evaluates to the built message, and let hands it to
            // onMessageReady synchronously; an unknown id throws before the callback runs, so the
            // callback is never called in that case.
            when {
                simpleAlertDialogIds.contains(messageId) -> SimpleAlertDialogMessage(
                    getActivity,
                    message,
                    title,
                    actions
                )
                else -> throw Exception("Unhandled message request")
            }.let(onMessageReady)
        }
    }
}
