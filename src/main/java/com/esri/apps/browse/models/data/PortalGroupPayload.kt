/*
 * Pairs a portal group with a count of maps as one value.
 */
package com.esri.apps.browse.models.data

import com.esri.arcgisruntime.portal.PortalGroup

data class PortalGroupPayload(
    val portalGroup: PortalGroup,
    val noOfMaps: Int)
