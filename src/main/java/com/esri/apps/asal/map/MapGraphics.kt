/*
 * Exposes graphics as a mutable list that callers edit directly.
 */
package com.esri.apps.asal.map

interface MapGraphics {

    val graphics: MutableList<MapElement.Graphic>
}
