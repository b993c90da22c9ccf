/*
 * Creates an event raised, with the coordinator as sender, on every map scale change; it never
 * fires when the interactive map isn't a MapViewInteractiveMap or lacks a mapView.
 */
package com.esri.navigator.map

import com.esri.apps.asalquartz.MapViewInteractiveMap
import com.esri.apps.event.RaisableEventImpl

internal class MapScaleChangedEventFactory(private val coordinator: MapCoordinator) : () -> RaisableEventImpl<Unit> {
    override fun invoke(): RaisableEventImpl<Unit> {
        val event = RaisableEventImpl<Unit>()

        (coordinator.mapViewInteractiveMap as? MapViewInteractiveMap)?.mapView
            ?.addMapScaleChangedListener {
                event.raise(coordinator, Unit)
            }
        return event
    }
}
