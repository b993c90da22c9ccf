/*
 * Message handler that accepts any message and takes no action on it.
 */
package com.esri.navigator.map

import com.esri.apps.messaging.Message

internal object ErrorMessageConsumer : (Message) -> Unit {
    override fun invoke(message: Message) {
        // do nothing
    }
}
