package com.esri.apps.mapdatatransfer.download.tilecounter

import com.esri.arcgisruntime.arcgisservices.LevelOfDetail
import com.esri.arcgisruntime.arcgisservices.TileInfo
import com.esri.arcgisruntime.geometry.Envelope

/** Counts raster tiles for the given [proposedExtent], levels of detail, and [tileInfo]. */
internal fun countRasterTiles(
    proposedExtent: Envelope,
    levelsOfDetailToDownload: List<LevelOfDetail>,
    tileInfo: TileInfo
): Long =
    RasterTileUtility.computeTileCount(proposedExtent, levelsOfDetailToDownload, tileInfo)
