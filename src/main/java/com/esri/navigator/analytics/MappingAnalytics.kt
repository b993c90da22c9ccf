/*
 * Declares analytics hooks for opening maps, map details and update checks.
 */
package com.esri.navigator.analytics

import com.esri.arcgisruntime.mapping.ArcGISMap

interface MappingAnalytics {

    fun onCheckForMapUpdates()

    fun onOpenMap(map: ArcGISMap)

    fun onOpenMapDetails()
}
