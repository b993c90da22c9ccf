/*
 * Zero-argument function reference that calls getSearchLocation on the coordinator held as
 * receiver; its name, owner and signature describe that method.
 */
package com.esri.navigator.map

import com.esri.arcgisruntime.geometry.Point
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class SearchLocationReference(coordinator: MapCoordinator) : FunctionReference(0, coordinator),
    () -> Any? {

    override val name get() = "getSearchLocation"

    override fun invoke() = (receiver as MapCoordinator).getSearchLocation()

    override fun getOwner() = Reflection.getOrCreateKotlinClass(MapCoordinator::class.java)

    override fun getSignature() = "getSearchLocation()Lcom/esri/arcgisruntime/geometry/Point;"
}
