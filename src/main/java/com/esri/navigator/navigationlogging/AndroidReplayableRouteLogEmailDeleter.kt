/*
 * Deletes the stored route logs by calling the repository's clearAll.
 */
package com.esri.navigator.navigationlogging

internal class AndroidReplayableRouteLogEmailDeleter(private val routeLogRepository: RouteLogRepository) : ReplayableRouteLogEmailDeleter {

    override fun delete() = routeLogRepository.clearAll()
}
