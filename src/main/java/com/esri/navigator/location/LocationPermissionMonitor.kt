package com.esri.navigator.location

import com.esri.apps.event.Event

interface LocationPermissionMonitor {
    /**
     * The current state of permissions
     */
    val currentState: State

    /**
     * Called when the current state of the permission process changes
     */
    val onPermissionStateChanged: Event<State>

    sealed class State {
        object Standby : State()
        // proceed is the action the UI runs once the user accepts the rationale.
        sealed class Rationale(val proceed: () -> Unit) : State() {
            class Pre(proceed: () -> Unit) : Rationale(proceed)
            class Post(proceed: () -> Unit) : Rationale(proceed)
        }
        object Granted : State()
    }
}
