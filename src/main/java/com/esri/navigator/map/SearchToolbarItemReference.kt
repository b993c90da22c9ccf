/*
 * Zero-argument function reference that forwards invocation to the coordinator's
 * onClickSearchToolbarItem and reports that method's name, owner class and signature.
 */
package com.esri.navigator.map

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class SearchToolbarItemReference(coordinator: MapCoordinator) : FunctionReference(0, coordinator),
    () -> Any? {

    override val name get() = "onClickSearchToolbarItem"

    override fun invoke() = (receiver as MapCoordinator).onClickSearchToolbarItem()

    override fun getOwner() = Reflection.getOrCreateKotlinClass(MapCoordinator::class.java)

    override fun getSignature() = "onClickSearchToolbarItem()V"
}
