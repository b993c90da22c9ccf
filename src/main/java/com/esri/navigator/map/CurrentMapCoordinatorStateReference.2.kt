package com.esri.navigator.map

import com.esri.navigator.map.mapcoordinatorstate.MapCoordinatorState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

/**
 * Mutable property reference to currentMapCoordinatorState; set accepts null and otherwise must
 * receive a MapCoordinatorState.
 */
internal class CurrentMapCoordinatorStateReference(coordinator: MapCoordinator) : MutablePropertyReference0(
    coordinator
) {

    override fun get() = (receiver as MapCoordinator).currentMapCoordinatorState

    override fun getName() = "currentMapCoordinatorState"

    override fun getOwner() = Reflection.getOrCreateKotlinClass(MapCoordinator::class.java)

    /**
     * JVM signature of the getter for currentMapCoordinatorState.
     */
    override fun getSignature() = "getCurrentMapCoordinatorState()Lcom/esri/navigator/map/mapcoordinatorstate/MapCoordinatorState;"

    override fun set(value: Any?) {
        (receiver as MapCoordinator).currentMapCoordinatorState = value as MapCoordinatorState?
    }
}
