/*
 * Defines, as an interface, the colors, sizes, draw orders and symbol factories used to draw a
 * route on a map. Stop, start, end and barrier symbols are built in suspend functions and may be
 * null, while the route line and maneuver highlight symbols are built synchronously and are never
 * null.
 */
package com.esri.navigator.routing

import com.esri.arcgisruntime.symbology.Symbol

interface RouteSymbolProperties {

    val maneuverHighlightArrowSymbolColor: Int

    val maneuverHighlightArrowSymbolSize: Float

    val routeLineZIndex: Int

    val routeStartZIndex: Int

    val routeStopZIndex: Int

    val maneuverHighlightZIndex: Int

    suspend fun createRouteStopSymbol(stopNumber: Int, visited: Boolean): Symbol?

    suspend fun createRouteStartSymbol(): Symbol?

    suspend fun createRouteEndSymbol(): Symbol?

    suspend fun createBarrierLineSymbol(): Symbol?

    suspend fun createBarrierFillSymbol(): Symbol?

    suspend fun createBarrierPointSymbol(): Symbol?

    fun createRouteLineSymbol(): Symbol

    fun createManeuverHighlightLineSymbol(): Symbol
}
