package com.esri.apps.mapdatatransfer.download.tilecounter

import android.net.Uri
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer
import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.commonruntime.map.rasterTileLayers
import com.esri.apps.commonruntime.map.vectorTileLayers
import com.esri.apps.commonruntime.portal.sendRequest
import com.esri.apps.core.logDebug
import com.esri.apps.core.logError
import com.esri.arcgisruntime.arcgisservices.LevelOfDetail
import com.esri.arcgisruntime.arcgisservices.TileInfo
import com.esri.arcgisruntime.layers.ArcGISTiledLayer
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.portal.Portal
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Keyed by the source URI, falling back to the layer name when the layer has no source info or
 * URI.
 */
internal val ArcGISVectorTiledLayer.key: String
    get() = sourceInfo?.uri ?: name

internal fun minimumArea(extent1: Envelope?, extent2: Envelope?): Envelope? {
    return when {
        // Returns the smaller of two extents; on equal area the second wins, and a null extent
        // yields the other.
        extent1 != null && extent2 != null -> when (GeometryEngine.area(extent1) >= GeometryEngine.area(extent2)) {
            true -> extent2
            else -> extent1
        }
        extent1 != null                    -> extent1
        else                               -> extent2
    }
}

internal val ArcGISVectorTiledLayer.tileMapUri: Uri?
    get() {
        val serviceUri = sourceInfo.uri?.let { Uri.parse(it) } ?: return null
        val levelsSegments = serviceUri.pathSegments?.toMutableList() ?: return null
        // Remove any trailing filenames or keywords
        val filesKeywords = listOf("root.json", "styles", "resources")
        // Strips trailing file or keyword segments, case-insensitively, so
        // "…/VectorTileServer/resources/styles/root.json" reduces to "…/VectorTileServer".
        while ((levelsSegments.isNotEmpty() && filesKeywords.contains(levelsSegments.last().toLowerCase()))) {
            levelsSegments.removeAt(levelsSegments.lastIndex)
        }
        // A URI made only of those keywords has no service path to build on.
        if (levelsSegments.isEmpty()) {
            return null
        }
        return serviceUri.buildUpon().apply {
            levelsSegments.forEachIndexed { i, level ->
                if (i == 0) path(level)
                else        appendPath(level)
            }
            appendPath("tilemap")
        }.build()
    }

/**
 * Class which calculates the maximum area which can be downloaded for a map [ArcGISMap]
 * and [Envelope].
 *
 * The maximum number of tiles for exporting a tiled layer,
 * [ArcGISMapServiceInfo.getMaxExportTilesCount], is used as a limiting factor.
 * Appropriate LevelOfDetail(s) is determined using [maxScale] value.
 *
 * For the RasterTiledLayer [ArcGISTiledLayer]s, the maximum download area is calculated
 * by counting the tiles for the area requested. The area is adjusted until the tile count is
 * just under the maximum export tile count.
 *
 * For the VectorTiledLayer [ArcGISVectorTiledLayer]s, the service information and tile map
 * fetched for each layer are used with the tiling scheme to determine which tiles will be needed.
 *
 * The [vectorTileMapCachePath] is used to cache the tile maps.
 */
class TileCountEstimator(vectorTileMapCachePath: String) {

    companion object {
        // used when a vector tile service does not report a maxExportTilesCount
        private const val DEFAULT_MAX_EXPORT_TILES_COUNT = 10000
    }

    /**
     * the maximum scale the app will allow the user to export. We use this to determine the
     * LevelOfDetail(s) needed for the request
     */
    var maxScale: Double = 0.0

    /**
     * true if [initialize] has completed successfully. false otherwise.
     */
    @Suppress("MemberVisibilityCanBePrivate") //public API
    var isInitialized: Boolean = false
        private set

    internal data class VectorTileServiceInfo(
        val numRows: Int = 0,
        val numColumns: Int = 0,
        val maxExportTilesCount: Int = DEFAULT_MAX_EXPORT_TILES_COUNT
    )

    private lateinit var portal: Portal
    private lateinit var arcgisMap: ArcGISMap

    /**
     * Service information and tile maps of the vector tiled layers, keyed by the layer's key.
     */
    internal val vectorTileServiceInfos = mutableMapOf<String, VectorTileServiceInfo>()
    internal val vectorTileLayerTileMaps = mutableMapOf<String, VectorTileMap>()
    private val vectorTileMapCache = VectorTileMapCache(vectorTileMapCachePath)

    /**
     * Load the maps to obtain the additional information needed to calculate the downloadable area.
     */
    suspend fun initialize(portal: Portal, arcgisMap: ArcGISMap): Boolean {
        // These are assigned before loading, because the later area calculations read them from
        // the lateinit fields.
        this.portal = portal
        this.arcgisMap = arcgisMap
        // isInitialized is set only after the map and all its layers have loaded. Failures while
        // fetching vector tile info are only logged and do not stop initialization.
        if (!loadMap(arcgisMap)) {
            return false
        }
        // load the layers concurrently and block until complete
        if (!loadMapLayers(arcgisMap)) {
            return false
        }
        loadVectorTileServicesInfo()
        isInitialized = true
        return true
    }

    private suspend fun loadMap(arcgisMap: ArcGISMap): Boolean {
        return try {
            arcgisMap.awaitLoad()
            true
        } catch (e: Throwable) {
            logError(this, "Map failed to load", e)
            false
        }
    }

    private suspend fun loadMapLayers(arcgisMap: ArcGISMap): Boolean {
        var allLayersLoaded = true
        // This dedicated Job is the parent of every layer-load coroutine. When one layer fails,
        // cancelling it stops the remaining loads at once.
        val jobException = Job()
        val jobScope = CoroutineScope(coroutineContext + jobException)

        val baseMapLayerJobs = arcgisMap.basemap.baseLayers.filterIsInstance<Layer>().map { layer ->
            jobScope.launch {
                try {
                    layer.awaitLoad()
                } catch (e: Throwable) {
                    // A single failed layer makes the whole initialization report false.
                    allLayersLoaded = false
                    jobException.cancel()
                }
            }
        }
        val operationalMapLayerJobs = arcgisMap.operationalLayers.filterIsInstance<Layer>().map { layer ->
            jobScope.launch {
                try {
                    layer.awaitLoad()
                } catch (e: Throwable) {
                    allLayersLoaded = false
                    jobException.cancel()
                }
            }
        }
        // complete() lets the Job finish once its children are done, and join() suspends until
        // then. Without complete(), join() would wait forever.
        jobException.complete()
        jobException.join()

        return allLayersLoaded
    }

    private suspend fun loadVectorTileServicesInfo() {

        val allVectorTiledLayers: List<ArcGISVectorTiledLayer> = arcgisMap.vectorTileLayers.toList()
        if (allVectorTiledLayers.isEmpty()) {
            return
        }

        val deferredList: ArrayList<Deferred<Any?>> = arrayListOf()

        // This will suspend until all layers have been processed.
        coroutineScope {
            allVectorTiledLayers.forEach { layer ->
                deferredList.add(async {
                    // Both maps use the same layer.key key, so the area calculation can find a
                    // layer's service info and tile map together.
                    vectorTileServiceInfos[layer.key] = fetchVectorTileServiceInfo(layer)
                    fetchVectorTileMap(layer)?.let { vectorTileLayerTileMaps[layer.key] = it }
                })
            }
        }

        deferredList.awaitAll()
    }

    internal suspend fun fetchVectorTileServiceInfo(layer: ArcGISVectorTiledLayer): VectorTileServiceInfo {
        // A layer without a source URI gets the defaults: 0 rows, 0 columns, and
        // DEFAULT_MAX_EXPORT_TILES_COUNT.
        val tileServiceInfoUrl = layer.sourceInfo?.uri ?: return VectorTileServiceInfo()
        val response = try {
            portal.sendRequest(tileServiceInfoUrl) as String
        } catch (e: Throwable) {
            logError(this, "Fetching service info failed for layer: ${layer.name} url: $tileServiceInfoUrl", e)
            return VectorTileServiceInfo()
        }
        return toVectorTileServiceInfo(response)
    }

    private fun toVectorTileServiceInfo(json: String): VectorTileServiceInfo {
        val jsonObj = JSONObject(json)
        var rows = 0
        var cols = 0
        jsonObj.optJSONObject("tileInfo")?.let { jsonTileObj ->
            rows = jsonTileObj.optInt("rows", 0)
            cols = jsonTileObj.optInt("cols", 0)
        }
        val maxTiles = jsonObj.optInt("maxExportTilesCount", DEFAULT_MAX_EXPORT_TILES_COUNT)
        return VectorTileServiceInfo(rows, cols, maxTiles)
    }

    internal suspend fun fetchVectorTileMap(layer: ArcGISVectorTiledLayer): VectorTileMap? {
        val mapUrl = layer.tileMapUri?.toString() ?: return null
        // A cached tile map is returned before any network request. Only a response that was
        // fetched successfully gets added to the cache.
        vectorTileMapCache.get(layer)?.let {
            return it
        }
        val jsonTile = try {
            portal.sendRequest(mapUrl) as String
        } catch (e: Throwable) {
            logError(this, "Fetching tile map failed (layer: ${layer.name} url: $mapUrl)", e)
            return null
        }
        vectorTileMapCache.add(layer, jsonTile)
        return VectorTileMap(jsonTile.toByteArray())
    }

    /**
     * Calculates the maximum downloadable area starting with the given [extent] for each layer in the [arcgisMap].
     * The smallest area is returned.
     */
    @Suppress("unused") // public API
    suspend fun calculateMaximumDownloadableArea(extent: Envelope): Envelope? {

        // initialize() must have returned true first, because the lateinit map and the vector tile
        // data are read below.
        if (!isInitialized) throw IllegalStateException("Not initialized! Call initialize() first.")

        // Collect and return the smallest area returned for any of the tiled layers.
        // Returns null as soon as the scope is no longer active.

        return coroutineScope {

            var smallestEnvelope: Envelope? = null

            // Each layer's result is compared with the running minimum. A null result leaves the
            // current smallest envelope as it is.
            arcgisMap.rasterTileLayers.forEach { layer ->
                // coroutineScope will ensure all the children have completed.
                smallestEnvelope = minimumArea(calculateMaximumDownloadableArea(layer, extent), smallestEnvelope)
                // Stop the calculation once the scope is cancelled
                if (!isActive)
                    // On cancellation this returns null rather than the smallest area found so
                    // far.
                    return@coroutineScope null
            }

            arcgisMap.vectorTileLayers.forEach { layer ->
                // calculateMaximumDownloadableArea is suspend function, it will return when all the children are complete.
                // coroutineScope will ensure all the children have completed.
                smallestEnvelope = minimumArea(calculateMaximumDownloadableArea(layer, extent), smallestEnvelope)
                if (!isActive)
                    return@coroutineScope null
            }
            smallestEnvelope
        } // end coroutineScope - all children are complete

    }

    internal suspend fun calculateMaximumDownloadableArea(layer: ArcGISTiledLayer, extent: Envelope): Envelope? {
        // this returns when all the children are complete
        return coroutineScope {
            // A raster layer without tile info cannot be counted, so it returns null and does not
            // limit the area.
            val tileInfo = layer.tileInfo ?: return@coroutineScope null
            logDebug(this, "calculateMaximumDownloadableArea: calculating envelope for ${layer.name}")
            var envelope: Envelope? = null
            // the most recent extent whose tile count was within the maximum
            var lastFittingExtent: Envelope? = null
            val maxTileCount = getMaxExportTileCount(layer)
            val levelsOfDetails = getLevelsOfDetailToDownload(tileInfo)
            var count: Long
            var widthMin = 0.0
            var heightMin = 0.0
            var widthMax = extent.width
            var heightMax = extent.height
            var currentExtent = extent
            // i numbers the iterations in the debug log and ends the loop at the iteration limit.
            var i = 1  //count the loops
            do {
                logDebug(this, "Raster tile count: iteration=$i extent:$currentExtent")
                // block until counting is complete
                count = withContext(coroutineContext) {
                    countRasterTiles(currentExtent, levelsOfDetails, tileInfo)
                }
                logDebug(this, "Layer: ${layer.name}, tile count: $count, max: $maxTileCount")

                if (count > maxTileCount) {
                    logDebug(this, "count > max; scaling down area, using mid point from previous min width/height")
                    // The current size is over the limit, so it becomes the new upper bound for
                    // any later growth step.
                    widthMax = currentExtent.width
                    heightMax = currentExtent.height
                    // The area shrinks by bisection: the new width is the midpoint between the
                    // last size known to fit (widthMin) and the current size that is too large.
                    // For example, with widthMin 0 and a 1000-wide extent, the next try is 500
                    // wide. The height is found the same way, and the center stays fixed.
                    val width = widthMin + currentExtent.width
                    val height = (heightMin + currentExtent.height) / 2.0
                    currentExtent = Envelope(currentExtent.center, width / 2.0, height)

                } else if (count > (maxTileCount * 0.95).toInt()) {
                    envelope = minimumArea(currentExtent, envelope)
                    break

                } else if (currentExtent != extent) {
                    logDebug(this, "count < max, scaling up area, using mid point from previous max width/height")
                    // The current size fits, so it becomes the new lower bound. The next size is
                    // the midpoint between it and the last size that was too large.
                    lastFittingExtent = currentExtent
                    widthMin = currentExtent.width
                    heightMin = currentExtent.height
                    val width = widthMax + currentExtent.width
                    val height = (heightMax + currentExtent.height) / 2.0
                    currentExtent = Envelope(currentExtent.center, width / 2.0, height)
                } else {
                    logDebug(this, "initial area requires < maxExportTileCount")
                    envelope = minimumArea(currentExtent, envelope)
                    break
                }
                i++  //increase count for each loop
            } while (i <= MAX_AREA_ITERATIONS)
            // end while: do/while loop until area requires count of less than max but over 95%, or
            // the iteration limit is reached, which uses the last extent that fit

            envelope ?: lastFittingExtent
        }
    }

    /**
     * Gets the max export tiles count of the layer's map service if it is greater than 0,
     * or returns a default otherwise.
     */
    private fun getMaxExportTileCount(layer: ArcGISTiledLayer): Int {
        // When the service reports no maxExportTilesCount, or a value of 0 or below, 150000 tiles
        // is used as the limit.
        return layer.mapServiceInfo?.maxExportTilesCount?.takeIf { it > 0 } ?: 150000
    }

    /**
     * Gets the [LevelOfDetail]s with a scale of at least [maxScale], plus the first one below it.
     */
    private fun getLevelsOfDetailToDownload(tileInfo: TileInfo): List<LevelOfDetail> {
        // Every level whose scale is at or above maxScale is kept. For example, with maxScale
        // 5000, levels of 20000, 10000 and 5000 are kept. The first level below maxScale in list
        // order, such as 2500, is added so the finest needed detail is counted too.
        return tileInfo.levelsOfDetail.filter {
            it.scale >= maxScale
        }.let { filteredByMaxScale ->
            // also include the first level of detail below the max scale, if there is one
            tileInfo.levelsOfDetail.firstOrNull {
                it.scale < maxScale
            }?.let { filteredByMaxScale.plus(it) } ?: filteredByMaxScale
        }
    }

    private suspend fun calculateMaximumDownloadableArea(
        layer: ArcGISVectorTiledLayer,
        extent: Envelope
    ): Envelope? {

        val sourceInfo = layer.sourceInfo?.takeIf { it.uri != null } ?: return null
        val levelsOfDetail = sourceInfo.levelsOfDetail

        // A layer without a stored service info falls back to the default export tile limit.
        val maxTileCount = vectorTileServiceInfos[layer.key]?.maxExportTilesCount ?: DEFAULT_MAX_EXPORT_TILES_COUNT

        // This picks the first level finer than maxScale. If no level is finer, the last level is
        // used.
        val minScale = levelsOfDetail.firstOrNull {
            it.scale < maxScale
        } ?: levelsOfDetail.lastOrNull()

        val topLeft = sourceInfo.origin
        val map = vectorTileLayerTileMaps[layer.key]
        val serviceInfo = vectorTileServiceInfos[layer.key]
        // Any piece of vector tile data that could not be fetched makes this layer return null.
        // Then the layer does not limit the smallest area.
        if (minScale == null || topLeft == null || map == null || serviceInfo == null) {
            logDebug(this, "calculateMaximumDownloadableArea: skipping downloadable area calculation for ${layer.name}")
            return null
        }

        val vectorTileInfo = VectorTileInfo(
            serviceInfo.numRows,
            serviceInfo.numColumns,
            topLeft,
            levelsOfDetail
        )
        // This will suspend until all the children are complete
        return coroutineScope {
            findVectorTileArea(this, layer, extent, minScale, vectorTileInfo, map, maxTileCount)
        }
    }
}
