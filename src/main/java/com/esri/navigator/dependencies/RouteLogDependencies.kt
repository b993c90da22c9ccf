/*
 * Exposes an optional route log session and location log writer; either may be null.
 */
package com.esri.navigator.dependencies

import com.esri.navigator.temp.locationlogging.LocationLogWriter
import com.esri.navigator.temp.locationlogging.RouteLogSession

interface RouteLogDependencies {
    val routeLogSession: RouteLogSession?
    val locationLogWriter: LocationLogWriter?
}
