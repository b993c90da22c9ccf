/*
 * Maps a route maneuver type, possibly null, to an optional drawable resource id.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.routing.RouteManeuver

interface RouteManeuverTypeToDrawableResourceConverter {
  fun convert(routeManeuverType: RouteManeuver.Type?): Int?
}
