/*
 * Adapts the runtime LocationDisplay to the app's LocationDisplay interface, mapping runtime
 * auto-pan modes to State and raising stateChangedEvent on changes. If the display is already
 * started, goToState applies the target state at once. Otherwise the target is stored in a
 * one-shot location listener, the display is started, and the state is applied on the first
 * location that has a position. The state is written both by the runtime auto-pan listener and by
 * changeLocationDisplayState.
 */
package com.esri.navigator.map

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.asal.map.LocationDisplay.State
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.arcgisruntime.mapping.view.LocationDisplay as EsriLocationDisplay

class LocationDisplayImpl(runtimeLocationDisplay: EsriLocationDisplay) : LocationDisplay {

    private var runtimeLocationDisplay: EsriLocationDisplay = runtimeLocationDisplay
        set(value) {
           // Moves the auto-pan listener from the old display to the new one. The new display's
           // mode is set before the listener is attached, so that assignment raises no event here.
           field.removeAutoPanModeChangedListener(onRuntimeAutoPanModeChanged)
            value.autoPanMode = state.getAutoPanMode()
            field = value
            field.addAutoPanModeChangedListener(onRuntimeAutoPanModeChanged)
        }

    private val _onStateChanged = RaisableEventImpl<State>()
    override val stateChangedEvent: Event<State> = _onStateChanged.readOnlyEvent


    /**
     * Initial state: OFF if the runtime display is not started, otherwise mapped from its auto-pan
     * mode.
     */
    override var state: State = runtimeLocationDisplay.getState()
        private set

    private val onRuntimeAutoPanModeChanged = EsriLocationDisplay.AutoPanModeChangedListener {
        val newState = it.autoPanMode.getState()
        state = newState
        _onStateChanged.raise(this, newState)
    }

    override val hasLocation: Boolean
        get() {
            return runtimeLocationDisplay.location != null
        }

    override val mapLocation: Point?
        get() {
            return runtimeLocationDisplay.mapLocation?.toAsalType()
        }

    private val locationChangedListener = object : EsriLocationDisplay.LocationChangedListener {

        // Target state for a pending start; goToState overwrites it, so the last requested value
        // is the one applied.
        var nextState : State = State.RECENTER

        override fun onLocationChanged(event: EsriLocationDisplay.LocationChangedEvent) {
            val location: LocationDataSource.Location = event.location
            // Fixes without a position are ignored, and the listener stays attached until a fix
            // with a position arrives.
            if (location.position != null) {
                locationDisplayStarted(nextState)
            }
        }
    }

    init {
        runtimeLocationDisplay.addAutoPanModeChangedListener(onRuntimeAutoPanModeChanged)
    }

    override suspend fun goToState(state: State) {
        if (runtimeLocationDisplay.isStarted) {
            changeLocationDisplayState(state)
        } else {
            locationChangedListener.nextState = state
            runtimeLocationDisplay.addLocationChangedListener(locationChangedListener)
            runtimeLocationDisplay.startAsync()
        }
    }

    private fun locationDisplayStarted(nextState: State) {
        // The listener is removed first so later locations do not apply the state again.
        runtimeLocationDisplay.removeLocationChangedListener(locationChangedListener)
        changeLocationDisplayState(nextState)
    }

    private fun changeLocationDisplayState(state: State) {
        val autoPanMode = state.getAutoPanMode()
        autoPanMode?.let { runtimeLocationDisplay.autoPanMode = it }
        // Compared before assignment. When an auto-pan mode exists, the runtime listener raises
        // the event instead.
        val changed = this.state != state
        this.state = state
        // Without an auto-pan mode the runtime listener doesn't fire, so the event is raised here.
        if (autoPanMode == null && changed) {
            _onStateChanged.raise(this, state)
        }
    }

}
