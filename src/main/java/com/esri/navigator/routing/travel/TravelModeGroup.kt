/*
 * Closed set of five groups, matched exhaustively by TravelModeGroupViewModel.title without an
 * else.
 */
package com.esri.navigator.routing.travel

sealed class TravelModeGroup {
    object Walk : TravelModeGroup()
    object Car : TravelModeGroup()
    object Truck : TravelModeGroup()
    object Rural : TravelModeGroup()
    object Custom : TravelModeGroup()
}
