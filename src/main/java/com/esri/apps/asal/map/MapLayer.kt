/*
 * Describes a named map layer within a parent-child layer tree.
 */
package com.esri.apps.asal.map

interface MapLayer {

    val name: String

    val parentMapLayer: MapLayer?

    val childMapLayers: Collection<MapLayer>
}
