/*
 * Message handler that receives a message and does nothing with it.
 */
package com.esri.navigator.map

import com.esri.apps.messaging.Message

internal object LocationNotInExtentMessageConsumer : (Message) -> Unit {
    override fun invoke(message: Message) {
        // do nothing
    }
}
