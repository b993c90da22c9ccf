package com.esri.navigator.temp

import com.esri.arcgisruntime.mapping.GeoElement

/**
 * Pairs distance TextAttributes with their GeoElement.
 */
data class DistanceUpdatePair(val distanceTextAttributes: TextAttributes, val element: GeoElement)
