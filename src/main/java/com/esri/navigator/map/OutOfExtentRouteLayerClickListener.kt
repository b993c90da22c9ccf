package com.esri.navigator.map

import com.esri.apps.messaging.Message

/**
 * Provides a do-nothing listener for out of extent route layer clicks.
 */
internal object OutOfExtentRouteLayerClickListener : (Message) -> Unit {
    /**
     * Clicks on out of extent route layers are deliberately ignored; the message is dropped.
     */
    override operator fun invoke(message: Message) {
    }
}
