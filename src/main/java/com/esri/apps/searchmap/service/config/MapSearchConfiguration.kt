/*
 * Describes map search settings: whether search and places search are on, an optional hint, and
 * the field configurations searched for each layer.
 */
package com.esri.apps.searchmap.service.config

import com.esri.arcgisruntime.layers.LayerContent

interface MapSearchConfiguration {
    val isSearchEnabled: Boolean
    val isPlacesSearchEnabled: Boolean
    val searchHint: String?
    val layerFieldConfigurations: Map<LayerContent, MutableSet<MapLayerSearchConfiguration>>?
}
