/*
 * Moves the map viewpoint to an identified graphic or feature. updateViewpoint first chooses a
 * function that turns a geometry into a ViewpointRequest, based on the element's kind. It then
 * applies that function to the element's geometry and passes the result to the single-point
 * processor. Feature requests also carry the layer's scale range and a visibility check. Graphic
 * requests carry only a viewpoint framing the geometry.
 */
package com.esri.navigator.map.identify

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequestProcessor
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementFeature
import com.esri.apps.asalquartz.mapping.AndroidQuartzViewpoint
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.commonruntime.feature.featureLayer
import com.esri.arcgisruntime.geometry.Envelope as RuntimeEnvelope
import com.esri.arcgisruntime.geometry.Geometry as RuntimeGeometry
import com.esri.arcgisruntime.mapping.Viewpoint

class AndroidIdentifyResultViewpointChanger(
    private val singlePointViewpointRequestProcessor: ViewpointRequestProcessor,
    private val extentViewpointRequestProcessor: ViewpointRequestProcessor
) : IdentifyResultViewpointChanger {

    /**
     * The request creator is built before the geometry is checked. For a feature, the extent
     * lookup and JSON parsing therefore run even when the geometry is null and nothing is
     * processed.
     */
    override suspend fun updateViewpoint(identifyResult: MapElement) {
        val viewpointRequestCreator: (Geometry) -> ViewpointRequest = when (identifyResult) {
            is MapElement.Graphic -> getViewpointRequestCreator()
            is MapElement.Feature -> getViewpointRequestCreator(identifyResult as AndroidQuartzMapElementFeature)
        }

        getGeometry(identifyResult)?.let { geometry ->
            singlePointViewpointRequestProcessor.process(viewpointRequestCreator(geometry))
        }
    }

    private fun getViewpointRequestCreator(): (Geometry) -> ViewpointRequest = { geometry ->
        createViewpointRequest(geometry)
    }

    /**
     * The viewpoint and scale limits are computed once, when the creator is built. Every request
     * the returned lambda makes shares them; only the target geometry varies.
     */
    private fun getViewpointRequestCreator(feature: AndroidQuartzMapElementFeature): (Geometry) -> ViewpointRequest {
        val elementExtent = getExtent(feature)

        val viewpoint = AndroidQuartzViewpoint(Viewpoint(elementExtent))

        val minScale = feature.runtimeFeature.featureLayer.minScale
        val maxScale = feature.runtimeFeature.featureLayer.maxScale

        // An undefined (NaN) scale is treated as visible.
        val isVisibleAtScale: (Double) -> Boolean = { scale ->
            if (scale.isNaN()) true else feature.runtimeFeature.featureLayer.isVisibleAtScale(scale)
        }

        return { geometry ->
            ViewpointRequest(geometry, viewpoint, minScale, maxScale, isVisibleAtScale)
        }
    }

    /**
     * Prefers the "element_extent" attribute, parsed as geometry JSON, and keeps it only if it
     * parses to an Envelope. A non-envelope result or a parse error leaves it null. The fallback
     * is the extent of the feature's own geometry, and the result is null if the feature has no
     * geometry.
     */
    private fun getExtent(feature: AndroidQuartzMapElementFeature): RuntimeEnvelope? {
        var elementExtent: RuntimeEnvelope? = null

        (feature.attributes["element_extent"] as? String)?.let { json ->
            try {
                elementExtent = RuntimeGeometry.fromJson(json) as? RuntimeEnvelope
            } catch (e: Throwable) {
                // Unparsable extent JSON falls back to the feature geometry below.
            }
        }

        if (elementExtent == null) {
            elementExtent = feature.geometry
                ?.let(Geometry::toQuartzType)
                ?.let { it.extent }
        }

        return elementExtent
    }

    private fun getGeometry(mapElement: MapElement): Geometry? {
        return when (mapElement) {
            is MapElement.Graphic -> mapElement.geometry
            is MapElement.Feature -> mapElement.geometry
        }
    }

    /**
     * Graphics use the geometry's own extent as the viewpoint, and no scale limits are passed.
     */
    private fun createViewpointRequest(geometry: Geometry): ViewpointRequest {
        return ViewpointRequest(
            geometry,
            AndroidQuartzViewpoint(Viewpoint(geometry.toQuartzType().extent))
        )
    }
}
