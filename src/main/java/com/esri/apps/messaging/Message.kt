/*
 * Shared contract for all messages: show or dismiss them, and subscribe to shown and dismissed
 * events.
 */
package com.esri.apps.messaging

import com.esri.apps.event.Event

interface Message {

    val onShownEvent: Event<Unit>
    val onDismissedEvent: Event<Unit>

    fun show()
    fun dismiss()

}
