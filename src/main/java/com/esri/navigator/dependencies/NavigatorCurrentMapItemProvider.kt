/*
 * Function object that returns the outer impl's current map item, read anew on each call, possibly
 * null.
 */
package com.esri.navigator.dependencies

import com.esri.navigator.temp.MapItem

internal class NavigatorCurrentMapItemProvider(private val outer: AppEntryPointNavigatorContentCoordinatorDependencies) : () -> MapItem? {

    override fun invoke() = outer.impl.currentMapItem
}
