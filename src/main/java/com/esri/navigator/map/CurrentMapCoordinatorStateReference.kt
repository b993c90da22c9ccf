/*
 * Exposes MapCoordinator.currentMapCoordinatorState as callables: a bound getter function, and a
 * mutable property reference whose get and set go through the MapCoordinator kept as receiver.
 */
package com.esri.navigator.map

import com.esri.navigator.map.mapcoordinatorstate.MapCoordinatorState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal fun currentMapCoordinatorStateReference(
  coordinator: MapCoordinator
): () -> MapCoordinatorState? =
    coordinator::currentMapCoordinatorState

/**
 * Mutable property reference to currentMapCoordinatorState; set must receive a
 * MapCoordinatorState.
 */
internal class CurrentMapCoordinatorStateReference(coordinator: MapCoordinator) : MutablePropertyReference0(
    coordinator
) {

    override fun get() = (receiver as MapCoordinator).currentMapCoordinatorState

    override val name get() = "currentMapCoordinatorState"

    override fun getOwner() = Reflection.getOrCreateKotlinClass(MapCoordinator::class.java)

    /**
     * JVM descriptor of the property's getter, which returns a MapCoordinatorState.
     */
    override fun getSignature() = "getCurrentMapCoordinatorState()Lcom/esri/navigator/map/mapcoordinatorstate/MapCoordinatorState;"

    /**
     * The value is cast before assignment, so a value of any other type, or null, throws here
     * instead of being stored.
     */
    override fun set(value: Any?) {
        (receiver as MapCoordinator).currentMapCoordinatorState = value as MapCoordinatorState
    }
}
