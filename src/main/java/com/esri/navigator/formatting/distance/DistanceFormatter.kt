/*
 * Contract for turning a distance in meters into display text.
 */
package com.esri.navigator.formatting.distance

interface DistanceFormatter {

    fun format(distanceInMeters: Double): String
}
