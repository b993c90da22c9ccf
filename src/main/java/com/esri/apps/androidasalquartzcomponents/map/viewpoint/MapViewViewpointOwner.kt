/*
 * Adapts an ArcGIS Runtime MapView to the ViewpointOwner interface, exposing its viewpoints and
 * forwarding its viewpoint changes as events. Reported viewpoints and the center check read the
 * map view's center-and-scale viewpoint, while default rotation is read from its bounding-geometry
 * viewpoint. setViewpoint fills in a missing rotation, validates the config, builds a runtime
 * viewpoint, then applies it either at once or animated. Each MapView viewpoint change raises
 * viewpointChangedEvent with a freshly built viewpoint.
 */
package com.esri.apps.androidasalquartzcomponents.map.viewpoint

import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asal.mapping.Viewpoint
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalquartz.await
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.asalquartz.geometry.AndroidQuartzPolygon
import com.esri.apps.asalquartz.mapping.AndroidQuartzViewpoint
import com.esri.apps.commonruntime.map.fullExtent
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point as RuntimePoint
import com.esri.arcgisruntime.mapping.Viewpoint as RuntimeViewpoint
import com.esri.arcgisruntime.mapping.view.MapView

class MapViewViewpointOwner(private val mapView: MapView) : ViewpointOwner {

    /**
     * Rebuilt on every read, so it reflects the map view's state at the moment of the call.
     */
    override val currentViewpoint: Viewpoint get() = createCurrentViewpoint()

    override val visibleArea: Polygon get() = AndroidQuartzPolygon(mapView.visibleArea)

    private val _viewpointChangedEvent: RaisableEventImpl<Viewpoint> = RaisableEventImpl()

    override val viewpointChangedEvent: Event<Viewpoint> = _viewpointChangedEvent.readOnlyEvent

    override val isCurrentCenterWithinFullMapExtent: Boolean
        get() {
            val currentCenter = getCurrentCenterScaleRuntimeViewpoint().targetGeometry

            return GeometryEngine.contains(mapView.map.fullExtent, currentCenter)
        }

    init {
        // The map view itself is passed as the event sender.
        mapView.addViewpointChangedListener {
            _viewpointChangedEvent.raise(mapView, createCurrentViewpoint())
        }
    }

    private fun getCurrentBoundingGeometryRuntimeViewpoint(): RuntimeViewpoint {
        return mapView.getCurrentViewpoint(RuntimeViewpoint.Type.BOUNDING_GEOMETRY)
    }

    private fun getCurrentCenterScaleRuntimeViewpoint(): RuntimeViewpoint {
        return mapView.getCurrentViewpoint(RuntimeViewpoint.Type.CENTER_AND_SCALE)
    }

    /**
     * Returns false when validation throws or no runtime viewpoint can be built; with a null
     * duration the change is immediate and always reports true.
     */
    override suspend fun setViewpoint(
        viewpointConfig: ViewpointConfig,
        durationMillis: Long?
    ): Boolean {
        // Any failure thrown by validate is turned into a false result.
        val defaultsSetConfig = viewpointConfig.setDefaults()
        try {
            defaultsSetConfig.validate()
        } catch (e: Throwable) {
            return false
        }

        val runtimeViewpoint = defaultsSetConfig.createRuntimeViewpoint() ?: return false

        return if (durationMillis == null) {
            mapView.setViewpoint(runtimeViewpoint)
            true
        } else {
            // Falls back to an immediate change when no animated result is available
            mapView
                .setViewpointAsync(runtimeViewpoint, convertDurationMillisToSeconds(durationMillis))
                ?.await()
                ?: run {
                    // Used only when setViewpointAsync or its await yields null; otherwise the
                    // awaited result is returned.
                    mapView.setViewpoint(runtimeViewpoint)
                    true
                }
        }
    }

    private fun ViewpointConfig.setDefaults(): ViewpointConfig {
        // An unset rotation keeps the map's current rotation, taken from the bounding-geometry
        // viewpoint.
        return copy(rotation = rotation ?: getCurrentBoundingGeometryRuntimeViewpoint().rotation)
    }

    private fun ViewpointConfig.validate() {
        if (extent == null && scale == null && center == null && rotation == null) {
            throw IllegalStateException(
                "One of the following properties must be set: extent, scale, center, or rotation"
            )
        }

        // An extent fixes both position and zoom, so it is rejected alongside scale or center.
        if (extent != null && (scale != null || center != null)) {
            throw IllegalStateException("Extent cannot be set in conjunction with scale or center")
        }
    }

    private fun ViewpointConfig.createRuntimeViewpoint(): RuntimeViewpoint? {
        // An unset scale keeps the current zoom.
        val scale = scale ?: currentViewpoint.targetScale
        val envelope = extent?.toQuartzType()
        val rotation = rotation

        // When an extent is given, the computed scale is not used.
        return if (envelope != null) {
            if (rotation != null) RuntimeViewpoint(envelope, rotation)
            else RuntimeViewpoint(envelope)
        } else {
            // A missing center keeps the current center; if that geometry is not a Point, the safe
            // cast yields null.
            val point = center?.toQuartzType()
                ?: (getCurrentCenterScaleRuntimeViewpoint().targetGeometry as? RuntimePoint)

            if (rotation != null) RuntimeViewpoint(point, scale, rotation)
            else RuntimeViewpoint(point, scale)
        }
    }

    private fun createCurrentViewpoint(): Viewpoint {
        return AndroidQuartzViewpoint(getCurrentCenterScaleRuntimeViewpoint())
    }

    /**
     * For example, 1500 ms becomes 1.5 seconds.
     */
    private fun convertDurationMillisToSeconds(durationMillis: Long): Float =
        durationMillis / 1000F
}
