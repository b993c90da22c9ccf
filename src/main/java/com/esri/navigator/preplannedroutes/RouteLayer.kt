/*
 * Represents one pre-planned route layer, stored as a local file named by its item id under a
 * source directory, with title, date and extent read from its metadata. It can be built from
 * metadata alone or from a portal item, and only the portal-item form can download. After a
 * download, if there is no extent, it waits for the matching download-finished event. It then
 * solves a route from the file's feature collection and stores the first route's extent in new
 * metadata.
 */
package com.esri.navigator.preplannedroutes

import com.esri.apps.asalquartz.await
import com.esri.apps.event.subscribeUntil
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService
import com.esri.arcgisruntime.data.FeatureCollection
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTask
import java.io.File
import java.io.FileReader
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RouteLayer {

    private var portalItem: PortalItem? = null
    var metadata: RouteLayerMetadata
    val sourceDirectory: String
    /**
     * Always set by the primary constructor, which the portal-item constructor delegates to.
     */
    private lateinit var routeLayerPath: String

    val title: String
        get() = metadata.title
    val itemId: String
        get() = metadata.itemId
    val modified: Date?
        get() = metadata.modified
    val extent: Envelope?
        get() = metadata.extent


    /**
     * Parsed only on first access; any failure, such as a missing file, yields null, and lazy
     * keeps that null for later reads.
     */
    val featureCollection by lazy {
        try {
            FileReader(routeLayerPath).use { FeatureCollection.fromJson(it.readText()) }
        } catch (t: Throwable) {
            null
        }
    }

    constructor(metadata: RouteLayerMetadata, sourceDirectory: String) {
        this.metadata = metadata
        this.sourceDirectory = sourceDirectory
        this.routeLayerPath = this.sourceDirectory + File.separator + this.itemId
    }

    constructor(portalItem: PortalItem, sourceDirectory: String): this(RouteLayerMetadata(portalItem),
        sourceDirectory){
        this.portalItem = portalItem
    }

    fun isDownloaded() = File(routeLayerPath).exists()

    /**
     * True only if the file exists, both extents are present with a spatial reference, and the
     * layer extent fits inside the map extent; a differing reference is projected first, and a
     * failed projection returns false.
     */
    fun isValidLayer(mapExtent: Envelope): Boolean {
        return if (isDownloaded() && mapExtent.spatialReference != null) {
            val extent = this.extent ?: return false
            val routeLayerExtent = if (extent.spatialReference != mapExtent.spatialReference) {
                GeometryEngine.project(extent, mapExtent.spatialReference)?.extent ?: return false
            } else {
                extent
            }
            GeometryEngine.contains(mapExtent, routeLayerExtent)
        } else {
            false
        }
    }

    suspend fun download(service: PortalItemDownloadService) {
        // Layers built from metadata alone have no portal item, so they return here without
        // downloading.
        val portalItem = this.portalItem ?: return
        val downloadRequest = PortalItemDownloadService.Request(
            null,
            portalItem.portal,
            this.itemId,
            routeLayerPath,
            sourceDirectory + File.pathSeparator  + "Downloading" + File.pathSeparator + this.itemId,
            "",
            portalItem.title)
        val id = service.download(downloadRequest)
        if(extent == null){
            // Compute the extent once this item's download has finished
            service.downloadFinished.subscribeUntil(){ _, downloadID ->
                if(downloadID == id){
                    calculateRouteLayerExtent()
                    true
                } else {
                    false
                }
            }
        }

    }

    private fun calculateRouteLayerExtent(){
        val fc = featureCollection ?: return
        GlobalScope.launch {
            val routeResult = RouteTask.createRouteResultAsync(fc).await()
            if(routeResult?.routes?.size == 0) return@launch
            val newExtent = routeResult.routes[0].routeGeometry?.extent ?: return@launch
            // This runs in a background coroutine, so the extent may update after download has
            // returned.
            metadata = metadata.copy(xMin = newExtent.xMin, yMin = newExtent.yMin, xMax = newExtent.xMax, yMax = newExtent.yMax,
                spatialReferenceWkid = newExtent.spatialReference?.wkid)
        }
    }
}
