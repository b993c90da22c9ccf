/*
 * Turns attachment message ids into concrete Android messages by sending each request to one of
 * two private factories: one builds toasts and snackbars, the other builds alert dialogs. Each
 * factory keeps id sets that answer the canHandle queries and pick the kind of message. Callers
 * should check canHandleTransientMessageRequest or canHandleInteractiveMessageRequest first,
 * because both create calls throw for ids their factory does not list. Transient messages are
 * built inside a GlobalScope coroutine, so onMessageReady may run after the create call returns
 * and on a background thread, while interactive messages are delivered before it returns.
 */
package com.esri.apps.androidattachments

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.esri.apps.androidmessaging.SimpleAlertDialogMessage
import com.esri.apps.androidmessaging.SnackbarMessage
import com.esri.apps.androidmessaging.ToastTransientMessage
import com.esri.apps.messaging.IndeterminateProgressMessage
import com.esri.apps.messaging.InteractiveMessage
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.messaging.ProgressMessage
import com.esri.apps.messaging.TransientMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The two suspend getters are handed to the inner factories uncalled, and only the snackbar path
 * invokes getRootView itself.
 */
class AttachmentsMessageFactory(
    getActivity: suspend () -> Activity,
    getRootView: suspend () -> View,
) : MessageFactory {
    private val transientMessageFactory =
        TransientMessageFactory(getActivity, getRootView)

    private val interactiveMessageFactory =
        InteractiveMessageFactory(getActivity)

    /**
     * True only for ids in the transient factory's three sets, such as
     * R.id.attachment_saved_message.
     */
    fun canHandleTransientMessageRequest(messageId: Int): Boolean {
        return transientMessageFactory.canHandleMessage(messageId)
    }

    fun canHandleInteractiveMessageRequest(messageId: Int): Boolean {
        return interactiveMessageFactory.canHandleMessage(messageId)
    }

    override fun createTransientMessage(
        messageId: Int,
        message: String,
        action: MessageAction?,
        onMessageReady: (TransientMessage) -> Unit
    ) {
        transientMessageFactory.createTransientMessage(messageId, message, action,
            onMessageReady)
    }

    override fun createInteractiveMessage(
        messageId: Int,
        message: String,
        title: String?,
        actions: List<MessageAction>?,
        onMessageReady: (InteractiveMessage) -> Unit
    ) {
        interactiveMessageFactory.createInteractiveMessage(messageId, message, title, actions,
            onMessageReady)
    }

    override fun createIndeterminateProgressMessage(
        activityId: Int,
        message: String,
        title: String?,
        actions: List<MessageAction>?,
        onMessageReady: (IndeterminateProgressMessage) -> Unit
    ) {
        // Not currently implemented
    }

    override fun createProgressMessage(
        activityId: Int,
        message: String,
        title: String?,
        actions: List<MessageAction>?,
        onMessageReady: (ProgressMessage) -> Unit
    ) {
        // Not currently implemented
    }

    private class TransientMessageFactory(
        private val getActivity: suspend () -> Activity,
        private val getRootView: suspend () -> View,
    ) {
        /**
         * createTransientMessage tests the toast set, then the long snackbar set, then the short
         * one, so an id placed in more than one set takes the first match.
         */
        val longToastIds = setOf(
            R.id.unknown_media_file_type,
        )

        val longSnackbarIds = setOf(
            R.id.attachment_open_failed,
            R.id.attachment_save_no_permissions,
        )

        val shortSnackbarIds = setOf(
            R.id.attachment_saved_message,
        )

        /**
         * The union collapses duplicates, so allIds holds each id once and canHandleMessage agrees
         * with the branches below.
         */
        val allIds = longToastIds.union(longSnackbarIds).union(shortSnackbarIds)

        fun canHandleMessage(messageId: Int): Boolean {
            return (allIds.contains(messageId))
        }

        fun createTransientMessage(
            messageId: Int,
            messageText: String,
            action: MessageAction?,
            onMessageReady: (TransientMessage) -> Unit
        ) {
            // Only ids accepted by canHandleMessage reach a branch, and each branch ends with a
            // call that delivers the message asynchronously.
            if (longToastIds.contains(messageId)) {
                createToastMessage(messageText, Toast.LENGTH_LONG, onMessageReady)
            } else if (longSnackbarIds.contains(messageId)) {
                // No action label colour resource is given on either snackbar path, but the
                // caller's action is passed through unchanged.
                createSnackbarMessage(
                    messageText,
                    0, // Snackbar.LENGTH_LONG
                    action,
                    null,
                    onMessageReady
                )
            } else if (shortSnackbarIds.contains(messageId)) {
                createSnackbarMessage(
                    messageText,
                    -1, // Snackbar.LENGTH_SHORT
                    action,
                    null,
                    onMessageReady
                )
            } else {
                // Any id outside the three sets ends here, including interactive ids such as
                // R.id.attachment_add_failed.
                throw Exception("Unhandled message request")
            }
        }

        private fun createToastMessage(
            messageText: String,
            duration: Int,
            onMessageReady: (TransientMessage) -> Unit,
        ) {
            // The coroutine is not tied to any lifecycle, and the callback runs on the default
            // dispatcher rather than on the caller's thread.
            GlobalScope.launch {
                val message = ToastTransientMessage(
                    getActivity,
                    messageText,
                    duration
                )
                onMessageReady(message)
            }
        }

        private fun createSnackbarMessage(
            messageText: String,
            duration: Int,
            action: MessageAction?,
            actionLabelColorResId: Int?,
            onMessageReady: (TransientMessage) -> Unit,
        ) {
            GlobalScope.launch {
                // Suspends until the root view is available, and the snackbar is then bound to
                // that view.
                val view = getRootView()
                val message = SnackbarMessage(
                    view,
                    messageText,
                    duration,
                    action,
                    actionLabelColorResId,
                )
                onMessageReady(message)
            }
        }
    }

    private class InteractiveMessageFactory(
        private val getActivity: suspend () -> Activity
    ) {
        val simpleAlertDialogIds = setOf(
            R.id.attachment_add_failed,
            R.id.attachment_open_failed_detail_activity_not_found,
            R.id.attachment_open_failed_detail_generic,
        )

        /**
         * Holds the same members as simpleAlertDialogIds, so both sets accept exactly the three
         * dialog ids.
         */
        val allIds = simpleAlertDialogIds.toSet()

        fun canHandleMessage(messageId: Int): Boolean {
            return (allIds.contains(messageId))
        }

        fun createInteractiveMessage(
            messageId: Int,
            messageText: String,
            title: String?,
            actions: List<MessageAction>?,
            onMessageReady: (InteractiveMessage) -> Unit
        ) {
            // No coroutine is needed here because getActivity is passed to the dialog message
            // uncalled, so onMessageReady runs on the caller's thread before this method returns.
            if (simpleAlertDialogIds.contains(messageId)) {
                val message = SimpleAlertDialogMessage(getActivity, messageText, title, actions)
                onMessageReady(message)
            } else {
                throw Exception("Unhandled message request")
            }
        }
    }
}
