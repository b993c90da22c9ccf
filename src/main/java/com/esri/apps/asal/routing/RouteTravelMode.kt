package com.esri.apps.asal.routing

/**
 * The travel / transportation mode, and preferences that should be used to compute
 * a route when a [RouteStop] that represents a new destination is added.
 */
interface RouteTravelMode {

    /**
     * The name of the mode. E.g.: `Driving Time`.
     */
    val name: String

    /**
     * Sets the geometry densification distance.
     */
    var geometryPrecisionMeters: Double
}
