/*
 * Supplies a creator for numbered route stop badge drawables, built from the application context
 * and the route stop badge layout.
 */
package com.esri.navigator.dependencies.map

import com.esri.navigator.R
import com.esri.navigator.routing.NumberedRouteStopBitmapDrawableCreator

internal class NumberedStopDrawableProvider(private val outer: NavigationFlowDependenciesImpl) :
    () -> NumberedRouteStopBitmapDrawableCreator {
    /**
     * Each call returns a new creator instance.
     */
    override fun invoke() = NumberedRouteStopBitmapDrawableCreator(
        outer.parent.navigatorDependencies.applicationContext,
        R.layout.navigation_feedback_route_stop_badge_layout
    )
}
