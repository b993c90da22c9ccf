/*
 * Sealed hierarchy of selectable map items: Graphic takes its title in the constructor, while
 * Feature also exposes the layer it belongs to.
 */
package com.esri.apps.asal.map

import com.esri.apps.asal.geometry.Geometry

sealed class MapElement {

    abstract val geometry: Geometry?

    abstract val attributes: Map<String, Any>

    /**
     * Reading selection suspends; setting it does not.
     */
    abstract suspend fun isSelected(): Boolean

    abstract fun setSelected(isSelected: Boolean)

    abstract suspend fun getSymbolSwatch(): Any?

    abstract class Graphic(val title: String?) : MapElement()

    abstract class Feature : MapElement() {

        abstract val title: String?

        abstract val mapLayer: MapLayer?
    }
}
