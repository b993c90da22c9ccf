package com.esri.apps.messaging

/**
 * Messages arrive through a callback, not a return value, so creation may finish after the call
 * returns.
 */
interface MessageFactory {

    /**
     * Create and send an interactive message.
     * @param id the unique ID of the message
     * @param message the message text
     * @param title the message title
     * @param actions the actions available when responding to the interactive message
     * @param onMessageReady code called when the message has been created
     */
    fun createInteractiveMessage(
        id: Int,
        message: String,
        title: String? = null,
        actions: List<MessageAction>? = null,
        onMessageReady: (InteractiveMessage) -> Unit = { it.show() }
    )

    /**
     * Create and send a message indicating indeterminate progress.
     * @param id the unique ID of the message
     * @param message the message text
     * @param title the message title
     * @param actions the actions available when responding to the progress message
     * @param onMessageReady code called when the message has been created
     */
    fun createIndeterminateProgressMessage(
        id: Int,
        message: String,
        title: String? = null,
        actions: List<MessageAction>? = null,
        onMessageReady: (IndeterminateProgressMessage) -> Unit
    )

    /**
     * Create and send a message indicating determinate progress.
     * @param id the unique ID of the message
     * @param message the message text
     * @param title the message title
     * @param actions the actions available when responding to the progress message
     * @param onMessageReady code called when the message has been created
     */
    fun createProgressMessage(
        id: Int,
        message: String,
        title: String? = null,
        actions: List<MessageAction>? = null,
        onMessageReady: (ProgressMessage) -> Unit = { it.show() }
    )

    /**
     * Create and send a temporary message.
     * @param id the unique ID of the message
     * @param message the message text
     * @param action the action available when responding to the transient message
     * @param onMessageReady code called when the message has been created
     */
    fun createTransientMessage(
        id: Int,
        message: String,
        action: MessageAction? = null,
        onMessageReady: (TransientMessage) -> Unit = { it.show() }
    )
}
