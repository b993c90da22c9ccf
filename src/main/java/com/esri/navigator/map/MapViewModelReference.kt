/*
 * Mutable property reference to a coordinator's mapViewModel that reads and writes it through the
 * coordinator held as receiver.
 */
package com.esri.navigator.map

import com.esri.apps.mapping.MapViewModel
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal class MapViewModelReference(coordinator: MapCoordinator) : MutablePropertyReference0(coordinator) {

    override val name get() = "mapViewModel"

    override fun get() = (receiver as MapCoordinator).mapViewModel

    override fun getOwner() = Reflection.getOrCreateKotlinClass(MapCoordinator::class.java)

    override fun getSignature() = "getMapViewModel()Lcom/esri/apps/mapping/MapViewModel;"

    /**
     * The value must be a MapViewModel; any other type, including null, fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as MapCoordinator).mapViewModel = value as MapViewModel
    }
}
