/*
 * Builds an offline map's absolute folder path by joining a base path with the portal item's id.
 */
package com.esri.apps.browse.models.data

import com.esri.arcgisruntime.portal.PortalItem
import java.io.File

class LocalOfflineMapPathBuilder(
    private val path: String,
    private val portalItem: PortalItem
) {
    fun build(): String = File(path, portalItem.itemId).absolutePath
}
