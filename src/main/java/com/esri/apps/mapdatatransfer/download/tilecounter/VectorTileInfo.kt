/*
 * Holds a vector tile grid's rows, columns, origin and levels of detail, and exposes the origin
 * coordinates and the first level's resolution.
 */
package com.esri.apps.mapdatatransfer.download.tilecounter

import com.esri.arcgisruntime.arcgisservices.LevelOfDetail
import com.esri.arcgisruntime.geometry.Point

data class VectorTileInfo(val numRows: Int, val numColumns: Int, val origin: Point, val levelsOfDetail: List<LevelOfDetail>) {

    val hasResolution: Boolean
        get() = firstLevelOfDetail != null

    private val firstLevelOfDetail: LevelOfDetail?
        get() = levelsOfDetail.firstOrNull()

    val originX
        get() = origin.x

    val originY
        get() = origin.y

    /**
     * This is 0.0 when there are no levels, and hasResolution tells that case apart.
     */
    val resolution
        get() = firstLevelOfDetail?.resolution ?: 0.0

}
