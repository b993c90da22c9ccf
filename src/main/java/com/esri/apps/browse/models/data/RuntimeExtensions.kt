/*
 * Classifies a BrowseItem by the runtime type of its payload and by its portal item's type and
 * type keywords, and derives an id for it; the item-level checks delegate to the PortalItem checks
 * further down.
 */
@file:JvmName("RuntimeExtensions")

package com.esri.apps.browse.models.data

import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.MobileMapPackage
import com.esri.arcgisruntime.portal.PortalItem

fun BrowseItem.isWebMap() = arcgisMapPayload?.portalItem?.isWebMap() ?: false

fun BrowseItem.isWebmapWithPreplannedAreas() = arcgisMapPayload?.portalItem?.isWebmapWithPreplannedAreas() ?: false

/**
 * Local offline maps count as enabled without a keyword check; a payload that is not an ArcGISMap
 * with a portal item gives false.
 */
fun BrowseItem.isWebmapWithOfflineModeEnabled() =
    if (isLocalOfflineMap())
      true
    else
      arcgisMapPayload?.portalItem?.isOfflineModeEnabled() ?: false


fun BrowseItem.isLocalOfflineMap() = payload is LocalOfflineMap


val BrowseItem.arcgisMapPayload: ArcGISMap?
  get() = payload as? ArcGISMap

val BrowseItem.preplannedMapAreaPayload: PreplannedMapAreaPayload?
  get() = payload as? PreplannedMapAreaPayload


fun BrowseItem.isOnlinePreplannedMapArea() = payload is PreplannedMapAreaPayload

fun BrowseItem.isLocalMapArea() = payload is LocalMapAreaPayload

fun BrowseItem?.isReloadable() = this?.isWebMap() == true && this.isOpenable()


/**
 * A null item gives false, since both comparisons then see null rather than false.
 */
fun BrowseItem?.isOpenable() = this?.isWebmapWithPreplannedAreas() == false
    && this?.isLocalOfflineMap() == false

fun BrowseItem.isDownloading() = downloadInfo != null

/**
 * Falls back from a non-empty itemId to the mobile map package path, else null.
 */
val BrowseItem?.mapItemId: String?
  get() {
    if (this == null) {
      return null
    }

    if (itemId.isNotEmpty()) {
      return itemId
    }

    payload.let {
      return when (it) {
        // Local offline map's item id
        is MobileMapPackage -> (payload as MobileMapPackage).path

        is LocalMapAreaPayload -> (payload as LocalMapAreaPayload).mobileMapPackage.path

        else -> null
      }
    }
  }

val ArcGISMap.portalItem: PortalItem?
  get() = item as? PortalItem

fun PortalItem.isWebmapWithPreplannedAreas() = isWebMap() && hasPreplannedAreas

fun PortalItem.isWebMap() = type == PortalItem.Type.WEBMAP

fun PortalItem.isOfflineModeEnabled() = typeKeywords.contains("Offline")

val PortalItem.hasPreplannedAreas: Boolean
  get() = typeKeywords.contains("Offline Map Areas")

/**
 * A missing or non-map properties entry gives false.
 */
fun PortalItem.isProcessing() = (unknownJson?.get("properties") as? Map<String, Any>)?.get("status") == "processing"
