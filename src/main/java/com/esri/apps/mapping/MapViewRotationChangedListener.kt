/*
 * Turns a MapView's rotation callbacks into this app's event type. bindMapView attaches a single
 * listener object. Each rotation it reports is raised through mapRotatedEvent, with this wrapper
 * as sender. Outside code can only subscribe through the read-only Event view, because raising
 * stays private.
 */
package com.esri.apps.mapping

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener
import com.esri.arcgisruntime.mapping.view.MapView

class MapViewRotationChangedListener {

    private val _mapRotatedEvent = RaisableEventImpl<MapRotationChangedEvent>()
    val mapRotatedEvent: Event<MapRotationChangedEvent> = _mapRotatedEvent

    private val mapViewRotationChangedListener = object : MapRotationChangedListener {
        override fun mapRotationChanged(event: MapRotationChangedEvent?) {
            // Null events are dropped, so subscribers only get non-null ones.
            event?.let { _mapRotatedEvent.raise(this@MapViewRotationChangedListener, it) }
        }
    }

    fun bindMapView(mapView: MapView) {
        // Removing first means binding the same view again does not register the listener twice.
        mapView.removeMapRotationChangedListener(mapViewRotationChangedListener)
        mapView.addMapRotationChangedListener(mapViewRotationChangedListener)
    }
}
