/*
 * Declares analytics hooks for each source a route can be initiated from.
 */
package com.esri.navigator.analytics

interface RouteInitiationAnalytics {

    fun onInitiateRouteFromDroppedPin()

    fun onInitiateRouteFromFeatureSelection()

    fun onInitiateRouteFromPrePlannedRoute()

    fun onInitiateRouteFromSearchResult()

    fun onInitiateRouteFromUrlScheme()
}
