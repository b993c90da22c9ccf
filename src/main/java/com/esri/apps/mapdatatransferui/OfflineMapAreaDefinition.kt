package com.esri.apps.mapdatatransferui

import android.graphics.Bitmap
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.mapping.ArcGISMap

/**
 * Container for offline map area data.
 */
data class OfflineMapAreaDefinition(
    val arcgisMap: ArcGISMap,
    val name: String,
    val areaOfInterest: Geometry,
    val maxScale: Double,
    val thumbnail: Bitmap? = null
)
