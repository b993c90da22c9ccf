/*
 * Assembles route navigation services from a location stream, a log path supplier and a course
 * calculation. Each call to create builds a new working service. That service is wrapped in a
 * proxy bound to the application context, and the proxy is what callers receive. The course
 * calculation turns both app locations into Android locations and uses their bearing.
 */
package com.esri.navigator.dependencies.factories

import android.content.Context

import com.esri.apps.androidasalquartzcomponents.location.toAndroidLocation
import com.esri.apps.asal.location.Location
import com.esri.apps.stream.Stream
import com.esri.navigator.navigation.temp.RouteNavigationService
import com.esri.navigator.navigation.temp.RouteNavigationServiceImpl
import com.esri.navigator.navigation.temp.RouteNavigationServiceProxy

class RouteNavigationServiceFactoryImpl(private val context: Context,
                                        private val locationStream: Stream<Location>,
                                        private val getRouteTrackerLogOutputPath: () -> String?) :
  RouteNavigationServiceFactory {

  /**
   * Callers get the proxy, never the inner service directly.
   */
  override fun create(): RouteNavigationService =
      createFunctionalRouteNavigationService().createForegroundServiceWrapper()

  /**
   * The log path goes in as a function, so it is read whenever the service calls it, not fixed
   * when the service is built.
   */
  private fun createFunctionalRouteNavigationService(): RouteNavigationService =
      RouteNavigationServiceImpl(
          locationStream,
          getRouteTrackerLogOutputPath,
          ::calculateCourseBetweenLocations)

  private fun RouteNavigationService.createForegroundServiceWrapper(): RouteNavigationService {
    // The application context is used rather than the given context.
    val applicationContext = context.applicationContext
    return RouteNavigationServiceProxy(applicationContext, this)
  }

  /**
   * Returns Android's initial bearing from start to end in degrees east of true north, widened
   * from Float to Double.
   */
  private fun calculateCourseBetweenLocations(start: Location, end: Location): Double {
    val startAndroidLocation = start.toAndroidLocation()
    val endAndroidLocation = end.toAndroidLocation()
    return startAndroidLocation.bearingTo(endAndroidLocation).toDouble()
  }
}
