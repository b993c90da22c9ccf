/*
 * Adapts an ArcGIS Runtime route task to the app's RouteTask interface, wrapping its travel modes,
 * parameters and results in Android-specific types. init loads the wrapped task, which supplies
 * the route task info that travel modes are read from.
 */
package com.esri.apps.asalquartz.routing

import android.content.Context

import com.esri.apps.asal.InitResult
import com.esri.apps.asal.routing.RouteParameters
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.legacyconcurrency.await
import com.esri.apps.legacyconcurrency.awaitLoad
import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTask as ArcGISRouteTask

class AndroidQuartzRouteTask(
    internal val runtimeRouteTask: ArcGISRouteTask
) : RouteTask {

    /**
     * Built once on first access, so later changes to the route task info are not reflected.
     */
    override val travelModes by lazy {
        runtimeRouteTask.routeTaskInfo.travelModes.map {
            AndroidQuartzRouteTravelMode(it)
        }
    }

    override val defaultTravelMode: RouteTravelMode?
        get() = travelModes.firstOrNull {
            it.name == runtimeRouteTask.routeTaskInfo.defaultTravelModeName
        }

    constructor(
        context: Context,
        transportationNetwork: AndroidQuartzTransportationNetwork
    ) : this(ArcGISRouteTask(context, transportationNetwork.runtimeTransportationNetwork))

    /**
     * An already loaded task returns at once without awaiting another load.
     */
    override suspend fun init(): InitResult<RouteTask> = if (runtimeRouteTask.loadStatus == LoadStatus.LOADED) {
        InitResult.Success(this)
    } else {
        when (runtimeRouteTask.awaitLoad().loadStatus) {
            LoadStatus.LOADED -> {
                InitResult.Success(this)
            }
            LoadStatus.FAILED_TO_LOAD -> {
                InitResult.Failure(runtimeRouteTask.loadError)
            }
            else -> throw RuntimeException()
        }
    }

    override suspend fun createDefaultParameters(): AndroidQuartzRouteParameters {
        val params = runtimeRouteTask.createDefaultParametersAsync().await()
        return AndroidQuartzRouteParameters(params, runtimeRouteTask)
    }

    override suspend fun solveRoute(routeParameters: RouteParameters): AndroidQuartzRouteResult {
        // Any other RouteParameters implementation makes this cast throw ClassCastException.
        val arcGisParams = (routeParameters as AndroidQuartzRouteParameters).runtimeRouteParameters
        val result = runtimeRouteTask.solveRouteAsync(arcGisParams).await()
        return AndroidQuartzRouteResult(result)
    }

}
