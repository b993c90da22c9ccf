/*
 * Declares analytics hooks for navigating a route and viewing directions.
 */
package com.esri.navigator.analytics

import com.esri.apps.asal.routing.RouteParameters

interface RouteUsageAnalytics {

    fun onNavigateRoute(routeParameters: RouteParameters)

    fun onViewDirectionsList()
}
