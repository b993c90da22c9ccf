package com.esri.apps.mapping

import android.databinding.Bindable
import com.esri.apps.event.Event
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent

class CompassViewModel : ViewModel(layoutResId = R.layout.compass_view_model){

    /**
     * Function for setting the rotation angle of the compass's map view.
     */
    lateinit var setMapRotation: (Double) -> Unit

    /**
     * The map-view rotation event; while set, each rotation updates this
     * view-model's rotation angle.
     */
    var rotateEvent: Event<MapRotationChangedEvent>? = null
        set(value) {
            // Unsubscribing from the old event first means only the current event drives the
            // angle, and assigning null detaches it.
            field?.unsubscribe(rotateEventHandler)
            field = value
            field?.subscribe(rotateEventHandler)
        }

    /**
     * The map-view rotation angle in degrees.
     */
    @get: Bindable
    /**
     * Changes notify bindings through BR.angle.
     */
    var angle: Double by bindable(BR.angle, 0.0)

    private val rotateEventHandler: (Any, MapRotationChangedEvent) -> Unit = { _, rotateEvent ->
        val source = rotateEvent.source
        angle = source.mapRotation
    }

    /**
     * Handles a click by resetting the map rotation to '0.0'.
     */
    fun onClick() {
        // setMapRotation must be assigned before the first click, or the lateinit access throws.
        setMapRotation(0.0)
    }
}
