/*
 * Predicate that accepts only RoutePayload.Parameterized instances, including subclasses, and
 * rejects every other payload.
 */
package com.esri.navigator.map

import com.esri.navigator.routing.RoutePayload

internal object ParameterizedRoutePayloadFilter : (RoutePayload) -> Boolean {

  override fun invoke(it: RoutePayload): Boolean = it is RoutePayload.Parameterized

}
