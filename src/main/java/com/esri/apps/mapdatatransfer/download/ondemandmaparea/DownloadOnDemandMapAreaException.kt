/*
 * Wraps the per-layer and per-table errors of an offline map generation in an exception.
 */
package com.esri.apps.mapdatatransfer.download.ondemandmaparea

import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.data.FeatureTable
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapResult

class DownloadOnDemandMapAreaException(
    val layerErrors: Map<Layer, ArcGISRuntimeException>?,
    val tableErrors: Map<FeatureTable, ArcGISRuntimeException>?
) : Exception() {
    /**
     * A null result gives null for both error maps.
     */
    constructor(result: GenerateOfflineMapResult?) : this(
        result?.layerErrors,
        result?.tableErrors
    )
}
