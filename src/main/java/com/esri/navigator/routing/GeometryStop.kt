/*
 * A stop with a fixed point and name, compared by value.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.geometry.Point

data class GeometryStop(
        override val geometry: Point,
        override val name: String
) : Stop
