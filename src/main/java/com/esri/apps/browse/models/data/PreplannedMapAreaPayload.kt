/*
 * Pairs a preplanned map area with a portal item so both travel as one payload value.
 */
package com.esri.apps.browse.models.data

import com.esri.arcgisruntime.portal.PortalItem
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedMapArea

data class PreplannedMapAreaPayload(
    val offlineMapPortalItem: PortalItem,
    val preplannedMapArea: PreplannedMapArea
)
