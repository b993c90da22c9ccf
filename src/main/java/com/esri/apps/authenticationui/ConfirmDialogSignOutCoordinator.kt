/*
 * Asks the user to confirm signing out. When started, it shows an interactive message with two
 * actions. Only the positive action calls the supplied signOut function; the negative action does
 * nothing. No state is kept, so each start builds the actions again and reads their labels from
 * the resource provider.
 */
package com.esri.apps.authenticationui

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory

class ConfirmDialogSignOutCoordinator(
	private val messageFactory: MessageFactory,
	private val resourceProvider: ResourceProvider,
	private val signOut: () -> Unit
) : Coordinator {
	/**
	 * Each call shows a message with id R.id.confirm_sign_out_message and a new pair of actions:
	 * sign out first, then cancel.
	 */
	override fun start() {
		messageFactory.createInteractiveMessage(
			id = R.id.confirm_sign_out_message,
			title = resourceProvider.getString(R.string.eaf_sign_out_warning_message),
			message = resourceProvider.getString(R.string.eaf_are_you_sure_you_want_to_sign_out),
			actions = createMessageActions()
		)
	}

	private fun createMessageActions(): List<MessageAction> {
		return listOf(
			createPositiveAction(),
			createNegativeAction()
		)
	}

	private fun createPositiveAction(): MessageAction {
		return MessageAction(
			actionLabel = resourceProvider.getString(R.string.eaf_sign_out),
			actionId = R.id.interactive_message_positive_action,
			action = { onConfirmSignOut() }
		)
	}

	private fun createNegativeAction(): MessageAction {
		return MessageAction(
			actionLabel = resourceProvider.getString(R.string.eaf_cancel),
			actionId = R.id.interactive_message_negative_action,
			action = { }
		)
	}

	private fun onConfirmSignOut() {
		signOut()
	}
}
