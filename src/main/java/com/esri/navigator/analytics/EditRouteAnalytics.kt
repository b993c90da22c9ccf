/*
 * Declares analytics hooks for adding, deleting and reordering route stops.
 */
package com.esri.navigator.analytics

interface EditRouteAnalytics {

    fun onAddRouteStop()

    fun onDeleteRouteStop()

    fun onReorderRouteStop()
}
