/*
 * Builds the absolute folder path for a preplanned map area by joining a base path with the id of
 * the area's portal item.
 */
package com.esri.apps.browse.models.data

import com.esri.arcgisruntime.tasks.offlinemap.PreplannedMapArea
import java.io.File

class LocalPreplannedMapAreaPathBuilder(private val path: String, private val preplannedMapArea: PreplannedMapArea) {
  fun build(): String {
    val portalItem = preplannedMapArea.portalItem
    val itemId = portalItem.itemId
    return File(path, itemId).absolutePath
  }
}
