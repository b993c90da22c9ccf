/*
 * Converts between the asal interfaces (geometry, location, portal, routing) and ArcGIS Runtime
 * objects. Each toQuartzType unwraps: it casts the interface to its AndroidQuartz implementation
 * and returns the runtime object held inside. Each toAsalType wraps: it builds a new AndroidQuartz
 * wrapper around the runtime object. An interface value backed by any other implementation fails
 * the cast with ClassCastException.
 */
package com.esri.apps.asalquartz

import com.esri.apps.asal.geometry.DatumTransformation as ASDatumTransformation
import com.esri.apps.asal.geometry.Envelope
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asal.geometry.Polyline
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.portal.Portal as ASPortal
import com.esri.apps.asal.portal.PortalItem as ASPortalItem
import com.esri.apps.asal.routing.RouteTask as ASRouteTask
import com.esri.apps.asalquartz.geometry.AndroidQuartzDatumTransformation
import com.esri.apps.asalquartz.geometry.AndroidQuartzEnvelope
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeometry
import com.esri.apps.asalquartz.geometry.AndroidQuartzMultipoint
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.apps.asalquartz.geometry.AndroidQuartzPolygon
import com.esri.apps.asalquartz.geometry.AndroidQuartzPolyline
import com.esri.apps.asalquartz.geometry.AndroidQuartzSpatialReference
import com.esri.apps.asalquartz.location.AndroidQuartzLocation
import com.esri.apps.asalquartz.portal.AndroidQuartzPortal
import com.esri.apps.asalquartz.portal.AndroidQuartzPortalItem
import com.esri.apps.asalquartz.routing.AndroidQuartzRouteParameters
import com.esri.apps.asalquartz.routing.AndroidQuartzRouteResult
import com.esri.apps.asalquartz.routing.AndroidQuartzRouteTask
import com.esri.apps.asalquartz.routing.AndroidQuartzTransportationNetwork

/**
 * Casting to the AndroidQuartzGeometry base class lets this accept any wrapper subclass, such as a
 * point, polyline or polygon.
 */
fun Geometry.toQuartzType(): com.esri.arcgisruntime.geometry.Geometry =
    (this as AndroidQuartzGeometry).runtimeGeometry

/**
 * These typed overloads return the concrete runtime subtype. Kotlin picks an overload by the
 * receiver's declared type, so a value declared as Geometry gets the general version above.
 */
fun Point.toQuartzType(): com.esri.arcgisruntime.geometry.Point =
    (this as AndroidQuartzPoint).runtimePoint

fun Polyline.toQuartzType(): com.esri.arcgisruntime.geometry.Polyline =
    (this as AndroidQuartzPolyline).runtimePolyline

fun Polygon.toQuartzType(): com.esri.arcgisruntime.geometry.Polygon =
    (this as AndroidQuartzPolygon).runtimePolygon

fun Envelope.toQuartzType(): com.esri.arcgisruntime.geometry.Envelope =
    (this as AndroidQuartzEnvelope).runtimeEnvelope

fun Location.toQuartzType(): com.esri.arcgisruntime.location.LocationDataSource.Location =
    (this as AndroidQuartzLocation).runtimeLocation

fun SpatialReference.toQuartzType(): com.esri.arcgisruntime.geometry.SpatialReference =
    (this as AndroidQuartzSpatialReference).runtimeSpatialReference

fun ASPortal.toQuartzType(): com.esri.arcgisruntime.portal.Portal =
    (this as AndroidQuartzPortal).runtimePortal

fun ASPortalItem.toQuartzType(): com.esri.arcgisruntime.portal.PortalItem =
    (this as AndroidQuartzPortalItem).runtimePortalItem

fun ASRouteTask.toQuartzType(): com.esri.arcgisruntime.tasks.networkanalysis.RouteTask =
    (this as AndroidQuartzRouteTask).runtimeRouteTask

fun ASDatumTransformation.toQuartzType(): com.esri.arcgisruntime.geometry.DatumTransformation =
    (this as AndroidQuartzDatumTransformation).runtimeDatumTransformation

/**
 * Dispatches on the runtime subtype so callers get the matching wrapper. For example, a runtime
 * Multipoint becomes an AndroidQuartzMultipoint. Any geometry type not listed throws a plain
 * Exception with "Unsupported type". Each call builds a new wrapper, so converting the same
 * runtime object twice gives two wrapper instances.
 */
fun com.esri.arcgisruntime.geometry.Geometry.toAsalType(): AndroidQuartzGeometry {
    return when (this) {
        is com.esri.arcgisruntime.geometry.Point -> AndroidQuartzPoint(this)
        is com.esri.arcgisruntime.geometry.Polyline -> AndroidQuartzPolyline(this)
        is com.esri.arcgisruntime.geometry.Polygon -> AndroidQuartzPolygon(this)
        is com.esri.arcgisruntime.geometry.Envelope -> AndroidQuartzEnvelope(this)
        is com.esri.arcgisruntime.geometry.Multipoint -> AndroidQuartzMultipoint(this)
        else -> throw Exception("Unsupported type")
    }
}

/**
 * A receiver declared as a runtime Point resolves here and gets a concrete AndroidQuartzPoint. A
 * Point declared only as a runtime Geometry goes through the when-based dispatcher instead.
 */
fun com.esri.arcgisruntime.geometry.Point.toAsalType(): AndroidQuartzPoint =
    AndroidQuartzPoint(this)

fun com.esri.arcgisruntime.geometry.Envelope.toAsalType(): AndroidQuartzEnvelope =
    AndroidQuartzEnvelope(this)

fun com.esri.arcgisruntime.location.LocationDataSource.Location.toAsalType(): AndroidQuartzLocation =
    AndroidQuartzLocation(this)

/**
 * There is no toQuartzType counterpart here, so this conversion only goes from runtime to wrapper.
 */
fun com.esri.arcgisruntime.data.TransportationNetworkDataset.toAsalType(): AndroidQuartzTransportationNetwork =
    AndroidQuartzTransportationNetwork(this)

fun com.esri.arcgisruntime.geometry.SpatialReference.toAsalType(): AndroidQuartzSpatialReference =
    AndroidQuartzSpatialReference(this)

fun com.esri.arcgisruntime.portal.Portal.toAsalType(): AndroidQuartzPortal =
    AndroidQuartzPortal(this)

fun com.esri.arcgisruntime.portal.PortalItem.toAsalType(): AndroidQuartzPortalItem =
    AndroidQuartzPortalItem(this)

fun com.esri.arcgisruntime.tasks.networkanalysis.RouteResult.toAsalType(): AndroidQuartzRouteResult {
    return AndroidQuartzRouteResult(this)
}

/**
 * Converts the runtime [com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters] to [AndroidQuartzRouteParameters].
 *
 * @param routeTask: Route task for the parameters object.
 * @return [AndroidQuartzRouteParameters]
 */
fun com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters.toAsalType(routeTask: ASRouteTask): AndroidQuartzRouteParameters {
    // The wrapper also needs the runtime route task, so the task is unwrapped inline with the same
    // cast as ASRouteTask.toQuartzType. A route task from another implementation throws
    // ClassCastException.
    return AndroidQuartzRouteParameters(this, (routeTask as AndroidQuartzRouteTask).runtimeRouteTask)
}
