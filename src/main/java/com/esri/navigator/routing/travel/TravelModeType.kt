/*
 * Time or distance class of a travel mode; Custom keeps the unmatched mode itself.
 */
package com.esri.navigator.routing.travel

import com.esri.apps.asal.routing.RouteTravelMode

sealed class TravelModeType {
    object Time : TravelModeType()
    object Distance : TravelModeType()
    data class Custom(val mode: RouteTravelMode) : TravelModeType()
}
