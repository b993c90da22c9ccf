package com.esri.apps.mapdatatransfer.download.tilecounter

import com.esri.apps.core.logDebug
import com.esri.arcgisruntime.arcgisservices.LevelOfDetail
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** The bisection has converged well before this many iterations. */
internal const val MAX_AREA_ITERATIONS = 100

/**
 * Calculates an appropriate download area for a vector data source.
 *
 * Adjusts the extent to encompass up to but no more than [maxExportTileCount] number of tiles. This is found
 * through an iterative process below.
 *
 * @param scope CoroutineScope for logging
 * @param layer ArcGISVectorTiledLayer to fit the download area to
 * @param extent the initial extent that the download area starts from and is restricted to
 * @param maxLod the maximum level of detail to download
 * @param vectorTileInfo VectorTileInfo defining tiling scheme
 * @param tileMap VectorTileMap containing boundary definitions and entries
 * @param maxExportTileCount the maximum number of tiles allowed
 */
internal suspend fun findVectorTileArea(
    scope: CoroutineScope,
    layer: ArcGISVectorTiledLayer,
    extent: Envelope,
    maxLod: LevelOfDetail,
    vectorTileInfo: VectorTileInfo,
    tileMap: VectorTileMap,
    maxExportTileCount: Int
): Envelope? {
    // The search is a bisection on width and height around the center of extent; it stops once a
    // count lands in the accept band, the starting extent itself fits, or the iteration limit is
    // reached.
    scope.logDebug("calculateMaximumDownloadableArea: calculating envelope for ${layer.name}")

    // the initial extent is the test envelope for the first iteration of tile count calculation;
    // after each iteration calculateEnvelope is replaced with a computed envelope
    var calculateEnvelope = extent
    // set and preserve the height/width min/max values for the first iteration
    var minWidth = 0.0
    // The minimums start at zero so the first shrink halves the extent, for example a 1000 wide
    // extent over the limit becomes 500 wide.
    var minHeight = 0.0
    // The maximums start at the extent size, so growing never passes the starting extent.
    var maxWidth = calculateEnvelope.width
    var maxHeight = calculateEnvelope.height


    // track the downloadable area and completion with these vars
    var downloadableArea: Envelope? = null
    // the most recent envelope whose tile count was within the maximum
    var lastFittingArea: Envelope? = null
    // This flag and the iteration limit are the ways out of the loop below.
    var foundDownloadableArea = false

    // start with 1 for the first iteration
    var iterationCount = 1

    scope.logDebug("Vector tile count: iteration=$iterationCount extent:$calculateEnvelope")

    // find the tile count for the initial envelope
    var tileCount = withContext(scope.coroutineContext) {
        VectorTileUtility.computeTileCount(calculateEnvelope, maxLod, vectorTileInfo, tileMap)
    }

    // process the algorithm below until an acceptable value is found
    while (true) {

        scope.logDebug("Layer: ${layer.name}, tile count: $tileCount, max: $maxExportTileCount")

        // Too many tiles: shrink to the midpoint between the last size that fit and the current
        // size.
        if (tileCount > maxExportTileCount) {
            scope.logDebug("count > max; scaling down area, using mid point from previous min width/height")
            // scale down the area
            // to the most recent minimums plus the current width/height - divided by 2
            val newWidth = (minWidth + calculateEnvelope.width) / 2
            val newHeight = (minHeight + calculateEnvelope.height) / 2

            // the current width/height becomes the new maximum
            maxWidth = calculateEnvelope.width
            maxHeight = calculateEnvelope.height
            calculateEnvelope = Envelope(calculateEnvelope.center, newWidth, newHeight)

        } else if (tileCount > (maxExportTileCount * .95).toInt()) {
            // set the envelope and break
            // if tile count is within 95% of the maximum allowed, don't bother scaling further
            downloadableArea = minimumArea(calculateEnvelope, downloadableArea)
            foundDownloadableArea = true
        } else if (calculateEnvelope != extent) {
            scope.logDebug("count < max, scaling up area, using mid point from previous max width/height")

            // Too few tiles after a shrink: grow to the midpoint between the last size that was
            // too large and the current size.
            val newWidth = (maxWidth + calculateEnvelope.width) / 2
            val newHeight = (maxHeight + calculateEnvelope.height) / 2

            lastFittingArea = calculateEnvelope
            // the current width/height becomes the new minimum
            minWidth = calculateEnvelope.width
            minHeight = calculateEnvelope.height
            calculateEnvelope = Envelope(calculateEnvelope.center, newWidth, newHeight)
        } else {
            scope.logDebug("initial area requires < maxExportTileCount")
            // tile count for the initial area requires less than max tile count
            downloadableArea = minimumArea(calculateEnvelope, downloadableArea)
            foundDownloadableArea = true

        }

        // update iteration count
        iterationCount += 1

        // check if should return a result
        if (foundDownloadableArea) {
            break
        } else if (iterationCount > MAX_AREA_ITERATIONS) {
            // the bisection has converged without a count in the accept band; use the last size
            // that fit
            downloadableArea = lastFittingArea
            break
        } else {
            // we can keep looking
            // get the tile count for the new envelope
            scope.logDebug("Vector tile count: iteration=$iterationCount extent:$calculateEnvelope")
            tileCount = withContext(scope.coroutineContext) {
                VectorTileUtility.computeTileCount(calculateEnvelope, maxLod, vectorTileInfo, tileMap)
            }
        }
    }
    // The result is null only when the iteration limit is reached before any size within the
    // maximum was found.
    return downloadableArea
}
