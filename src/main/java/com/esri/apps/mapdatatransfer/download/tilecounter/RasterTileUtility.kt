package com.esri.apps.mapdatatransfer.download.tilecounter

import com.esri.apps.commonruntime.geometry.project
import com.esri.arcgisruntime.arcgisservices.LevelOfDetail
import com.esri.arcgisruntime.arcgisservices.TileInfo
import com.esri.arcgisruntime.geometry.Envelope
import kotlin.math.roundToLong

class RasterTileUtility {
    companion object {
        /**
         * Computes the number of tiles that will be in a raster's tile cache, based on the
         * provided [envelope], [levelsOfDetail], and [tileInfo].
         *
         * @return the number of tiles in the raster's tile cache specified by the arguments.
         */
        fun computeTileCount(envelope: Envelope, levelsOfDetail: List<LevelOfDetail>, tileInfo: TileInfo): Long {
            var tileCount = 0L
            // Projects the envelope into the tile scheme's spatial reference so extents are
            // measured in the same units as each level's resolution.
            val fullExtent = tileInfo.spatialReference?.let { envelope.project(it) } ?: envelope

            levelsOfDetail.forEachIndexed { _: Int, lod: LevelOfDetail ->
                val resolution = lod.resolution
                val numTileCols =
                    Math.abs(fullExtent.xMax - fullExtent.xMin) / resolution / tileInfo.tileWidth
                val numTileRows =
                    Math.abs(fullExtent.yMax - fullExtent.yMin) / resolution / tileInfo.tileHeight

                // Adding 1.5 then rounding gives the fractional tile count plus one or two whole
                // tiles, so an extent that straddles tile boundaries is not undercounted. Example:
                // 2.3 columns becomes round(3.8) = 4.
                val colCount = (numTileCols + 1.5).roundToLong()
                val rowCount = (numTileRows + 1.5).roundToLong()

                // Levels are summed independently; an empty level list yields zero.
                tileCount += colCount * rowCount
            }
            return tileCount
        }
    }
}
