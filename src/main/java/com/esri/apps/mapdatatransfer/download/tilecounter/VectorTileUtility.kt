/*
 * Estimates how many vector tiles cover an extent up to a given level of detail. The count itself
 * is computed natively from the tile info and the tile map's native handle.
 */
package com.esri.apps.mapdatatransfer.download.tilecounter

import com.esri.arcgisruntime.arcgisservices.LevelOfDetail
import com.esri.arcgisruntime.geometry.Envelope

class VectorTileUtility private constructor() {
    companion object {
        fun computeTileCount(
            extent: Envelope,
            maxLevel: LevelOfDetail,
            tileInfo: VectorTileInfo,
            tileMap: VectorTileMap
        ): Long {
            // Without resolution information no count is computed, and Long.MAX_VALUE is returned
            // instead of calling native code.
            if (!tileInfo.hasResolution) {
                return Long.MAX_VALUE;
            }

            return nativeComputeTileCount(extent, maxLevel.level, tileInfo, tileMap.nativeHandle);
        }

        private external fun nativeComputeTileCount(
            extent: Envelope,
            maxLevel: Int,
            tileInfo: VectorTileInfo,
            tileMapHandle: Long
        ): Long
    }
}
