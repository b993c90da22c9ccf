/*
 * Moves the map to show search results by building viewpoint requests and passing them to one of
 * two processors. A single result goes to the single-point processor unless the optional callback
 * supplies another geometry; in that case both are merged into one extent and sent to the extent
 * processor. A list of results is merged and sent to the extent processor. Feature results carry a
 * viewpoint from their element_extent attribute plus the layer's scale range and visibility check,
 * while coordinates and places get a plain viewpoint from their geometry's extent.
 */
package com.esri.navigator.map.search

import com.esri.apps.asal.geometry.Envelope
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.GeometryUtils.combineExtents
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequestProcessor
import com.esri.apps.asalquartz.mapping.AndroidQuartzViewpoint
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.commonruntime.layer.maxScale
import com.esri.apps.commonruntime.layer.minScale
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.searchmap.service.api.SearchMapResult.Coordinate
import com.esri.apps.searchmap.service.api.SearchMapResult.Feature
import com.esri.apps.searchmap.service.api.SearchMapResult.Place
import com.esri.arcgisruntime.geometry.Envelope as QuartzEnvelope
import com.esri.arcgisruntime.geometry.Geometry as QuartzGeometry
import com.esri.arcgisruntime.mapping.Viewpoint

class AndroidSearchMapResultViewpointChanger(
    private val singlePointViewpointRequestProcessor: ViewpointRequestProcessor,
    private val extentViewpointRequestProcessor: ViewpointRequestProcessor,
    private val getOtherGeometryToIncludeInViewpoint: (() -> Geometry?)? = null,
) : SearchMapResultViewpointChanger {

    override suspend fun updateViewpoint(searchMapResult: SearchMapResult): Boolean {
        // The creator is chosen first, so a Feature's viewpoint and scale limits still apply when
        // the target geometry is later widened by the other geometry.
        val createViewpointRequest = when (searchMapResult) {
            is Coordinate, is Place -> getViewpointRequestCreator()
            is Feature -> getViewpointRequestCreator(searchMapResult)
            else -> throw RuntimeException("Unsupported SearchMapResult type")
        }

        // Types other than Coordinate, Feature and Place have already thrown above, so only those
        // three reach getGeometry here.
        val targetGeometry = getGeometry(searchMapResult)!!
        otherGeometry?.let { otherGeometry ->
            val combinedExtent = combineExtents(listOf(targetGeometry, otherGeometry))
            // If combineExtents yields null, the result's own geometry is used, but it still goes
            // to the extent processor.
            val finalizedTargetGeom = combinedExtent ?: targetGeometry
            return extentViewpointRequestProcessor.process(createViewpointRequest(finalizedTargetGeom))
        }

        return singlePointViewpointRequestProcessor.process(createViewpointRequest(targetGeometry))
    }

    private fun getViewpointRequestCreator(): (Geometry) -> ViewpointRequest =
        { geometry -> createViewpointRequest(geometry) }

    private fun getViewpointRequestCreator(searchMapResult: Feature): (Geometry) -> ViewpointRequest {
        val extent = getExtent(searchMapResult)
        // Built once from the feature extent, so it does not follow the geometry later passed to
        // the returned lambda.
        val viewpoint = AndroidQuartzViewpoint(Viewpoint(extent))
        val minScale = searchMapResult.layerContent.minScale
        val maxScale = searchMapResult.layerContent.maxScale
        val isLayerVisibleAtScale = { scale: Double ->
            if (scale.isNaN()) {
                true
            } else {
                searchMapResult.layerContent.isVisibleAtScale(scale)
            }
        }
        return { geometry ->
            ViewpointRequest(
                geometry = geometry,
                viewpoint = viewpoint,
                minScale = minScale,
                maxScale = maxScale,
                isVisibleAtScaleCallback = isLayerVisibleAtScale
            )
        }
    }

    private fun getExtent(searchMapResult: Feature): QuartzEnvelope {
        // A missing or non-string element_extent, or JSON that is not an envelope, falls back to
        // the feature geometry's extent, and any Throwable from parsing is caught with the same
        // result.
        return try {
            (searchMapResult.attributes["element_extent"] as? String)?.let { elemExtentString ->
                QuartzGeometry.fromJson(elemExtentString) as? QuartzEnvelope
            }
        } catch (t: Throwable) {
            null
        } ?: searchMapResult.geometry.extent
    }

    /**
     * Results of unsupported types are dropped, and a null at any step returns false without
     * calling a processor. The other geometry is folded into the combined extent before
     * processing.
     */
    override suspend fun updateViewpoint(searchMapResults: List<SearchMapResult>): Boolean =
        searchMapResults
            .mapNotNull { result -> getGeometry(result) }
            .emptyToNull()
            ?.let { searchMapResults -> combineExtents(searchMapResults) }
            ?.let { combinedExtents ->
                extentViewpointRequestProcessor.process(createViewpointRequest(getFinalTargetGeometry(combinedExtents)))
            }
            ?: false

    private fun getGeometry(searchMapResult: SearchMapResult): Geometry? =
        when (searchMapResult) {
            is Coordinate -> searchMapResult.geometry.toAsalType()
            is Feature -> searchMapResult.geometry.toAsalType()
            is Place -> searchMapResult.geometry.toAsalType()
            else -> null
        }

    private fun createViewpointRequest(geometry: Geometry): ViewpointRequest =
        ViewpointRequest(
            geometry = geometry,
            viewpoint = AndroidQuartzViewpoint(
                Viewpoint(
                    geometry.toQuartzType().extent
                )
            )
        )

    private fun getFinalTargetGeometry(candidate: Geometry): Geometry =
        getCombinedGeometryWithOtherGeometryToIncludeInViewpoint(candidate) ?: candidate

    /**
     * listOfNotNull drops an absent other geometry, so the candidate is then combined alone.
     */
    private fun getCombinedGeometryWithOtherGeometryToIncludeInViewpoint(candidate: Geometry): Envelope? =
        combineExtents(
            listOfNotNull(candidate, otherGeometry)
        )

    /**
     * A getter, so the callback is invoked again on every read rather than once.
     */
    private val otherGeometry: Geometry? get() = getOtherGeometryToIncludeInViewpoint?.invoke()
}
