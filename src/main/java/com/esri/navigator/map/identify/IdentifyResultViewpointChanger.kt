/*
 * Contract for moving the map viewpoint to an identified map element.
 */
package com.esri.navigator.map.identify

import com.esri.apps.asal.map.MapElement

interface IdentifyResultViewpointChanger {
    suspend fun updateViewpoint(identifyResult: MapElement)
}
