/*
 * Pairs a label and ID with a callback given the responding message; the ID defaults to 0.
 */
package com.esri.apps.messaging

data class MessageAction(
    val actionLabel: String,
    val actionId: Int = 0,
    val action: (message: Message) -> Unit
)
