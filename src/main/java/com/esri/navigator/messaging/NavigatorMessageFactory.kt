/*
 * Decides how each message is shown based on its id. Transient requests go first to the
 * attachments factory for ids it claims. Ids on a fixed list become toasts, ids on an undo list
 * become snackbars carrying the caller's action, and every other id falls back to
 * SimpleMessageFactory. Interactive requests try the attachments factory, then the popups factory,
 * then the superclass. Checks run in order and the first match wins, so an id claimed by the
 * attachments factory is never shown as a toast or snackbar.
 */
package com.esri.navigator.messaging

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.esri.apps.androidattachments.AttachmentsMessageFactory
import com.esri.apps.androidmessaging.SimpleMessageFactory
import com.esri.apps.androidmessaging.SnackbarMessage
import com.esri.apps.androidmessaging.ToastTransientMessage
import com.esri.apps.androidpopups.PopupsMessageFactory
import com.esri.apps.messaging.InteractiveMessage
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.TransientMessage
import com.esri.navigator.R

class NavigatorMessageFactory(private val getActivity: suspend () ->  Activity, getRootView: () -> ViewGroup): SimpleMessageFactory(getActivity, getRootView) {
    /**
     * The wrapping lambda calls getRootView on each use instead of capturing one view up front.
     */
    private val attachmentsMessageFactory = AttachmentsMessageFactory(getActivity, { getRootView() })
    private val popupsMessageFactory = PopupsMessageFactory(getActivity, { getRootView() })

    internal class ToastTransientMessageFactory(private val activityProvider: suspend () -> Activity) {
        // Calls onMessageReady synchronously with the finished toast message.
        fun create(id: Int, message: String, onMessageReady: (TransientMessage) -> Unit) {
            // short toast for the download-started message, long toast for all others
            val isInterruptible = id == R.id.browse_item_download_started

            // For example, browse_item_download_started gives Toast.LENGTH_SHORT, while
            // not_implemented gives Toast.LENGTH_LONG.
            onMessageReady(ToastTransientMessage(activityProvider, message, if (isInterruptible) Toast.LENGTH_SHORT else Toast.LENGTH_LONG))
        }
    }

    override fun createTransientMessage(id: Int, message: String, action: MessageAction?, onMessageReady: (TransientMessage) -> Unit) {
        // list of TransientMessage IDs to show as a toast
        val toastTransientMessageIds = listOf(
            R.id.browse_item_download_started,
            R.id.developer_settings_status_changed,
            R.id.not_implemented,
            R.id.replayable_route_tracking_log_files_deleted,
            R.id.replayable_route_tracking_log_files_not_found,
            R.id.route_tracking_sdk_log_files_deleted,
            R.id.route_tracking_sdk_log_files_not_found,
            R.id.browse_cannot_check_for_updates_while_offline,
            R.id.browse_no_update_available,
            R.id.browse_item_deleted,
        )

        // list of TransientMessage IDs to show with undo
        val undonableTransientMessageIds = listOf(
            R.id.navigation_end,
            R.id.undo_delete_recent_map_search,
            R.id.undo_delete_route_stop,
        )

        // Branches are checked top to bottom, so an id that appears in both lists would be shown
        // as a toast.
        when {
            attachmentsMessageFactory.canHandleTransientMessageRequest(id) -> {
                attachmentsMessageFactory.createTransientMessage(id, message, action, onMessageReady)
            }
            // A new toast factory is made for each request, using the same activity supplier given
            // to this class.
            toastTransientMessageIds.contains(id) -> ToastTransientMessageFactory(getActivity).create(id, message, onMessageReady)
            // The root view is cast to View for the snackbar, and the caller's action is passed
            // through so the snackbar can offer undo.
            undonableTransientMessageIds.contains(id) ->  onMessageReady(SnackbarMessage(viewGroupProvider() as View, message, action = action, actionLabelColorResId = R.color.snackbar_action_text_color))
            else -> super.createTransientMessage(id, message, action, onMessageReady)
        }
    }

    /**
     * No toast or snackbar route exists for interactive messages, only the two delegate factories
     * and the superclass.
     */
    override fun createInteractiveMessage(id: Int, message: String, title: String?, actions: List<MessageAction>?, onMessageReady: (InteractiveMessage) -> Unit) {
        when {
            attachmentsMessageFactory.canHandleInteractiveMessageRequest(id) -> {
                attachmentsMessageFactory.createInteractiveMessage(id, message, title, actions, onMessageReady)
            }
            popupsMessageFactory.canHandleInteractiveMessageRequest(id) -> {
                popupsMessageFactory.createInteractiveMessage(id, message, title, actions, onMessageReady)
            }
            else -> super.createInteractiveMessage(id, message, title, actions, onMessageReady)
        }
    }
}
