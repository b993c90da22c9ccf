/*
 * Carries the per-layer and per-table errors of a preplanned offline map download as one
 * throwable; either map may be null.
 */
package com.esri.apps.mapdatatransfer.download.preplannedmaparea

import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.data.FeatureTable
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.tasks.offlinemap.DownloadPreplannedOfflineMapResult

class DownloadPreplannedMapAreaException(
    val layerErrors: Map<Layer, ArcGISRuntimeException>?,
    val tableErrors: Map<FeatureTable, ArcGISRuntimeException>?
) : Exception() {

    /**
     * A null result gives an exception with both maps null.
     */
    constructor(result: DownloadPreplannedOfflineMapResult?) : this(result?.layerErrors, result?.tableErrors)
}
