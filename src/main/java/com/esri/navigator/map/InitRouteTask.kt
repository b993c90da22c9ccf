/*
 * Suspends until the RouteTask finishes init, then returns its Success or Failure result
 * unchanged.
 */
package com.esri.navigator.map

import com.esri.apps.asal.InitResult
import com.esri.apps.asal.routing.RouteTask

internal suspend fun initRouteTask(routeTask: RouteTask): InitResult<RouteTask> = routeTask.init()
