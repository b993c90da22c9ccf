/*
 * Inlined wrapper that returns the result of the map item's suspending init.
 */
package com.esri.navigator.map

import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.navigator.temp.MapItem

internal suspend inline fun initMapItem(mapItem: MapItem) = mapItem.init()
