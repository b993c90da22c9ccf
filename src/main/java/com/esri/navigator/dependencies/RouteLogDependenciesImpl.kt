/*
 * Builds the route-logging objects from the shared navigator dependencies and decides at runtime
 * whether location logging is active. Two folders sit under the app's external files directory:
 * one holds the route tracker log, and the other holds the replayable route and location logs. The
 * session, the two reader/writers and the logged location stream are lazily created once each.
 * Logging decisions read settings and the last application message on every access, so changing a
 * setting takes effect without rebuilding anything.
 */
package com.esri.navigator.dependencies

import com.esri.apps.androidasalquartzcomponents.location.AndroidAsalLocation
import com.esri.navigator.R
import com.esri.navigator.formatting.time.FilenameTimeFormatter
import com.esri.navigator.navigationlogging.LoggedLocationStream
import com.esri.navigator.temp.locationlogging.AndroidLocationLogReaderWriter
import com.esri.navigator.temp.locationlogging.AndroidRouteLogReaderWriter
import com.esri.navigator.temp.locationlogging.AndroidRouteLogSession
import com.esri.navigator.temp.locationlogging.LocationLogWriter
import com.esri.navigator.temp.locationlogging.RouteLog
import com.esri.navigator.temp.locationlogging.RouteLogSession

import java.io.File

class RouteLogDependenciesImpl(private val navigatorDependencies: NavigatorDependencies)
  : RouteLogDependencies {

  /**
   * Only handed out through getRouteTrackerLogOutputPath, which also creates the directory.
   */
  internal val routeTrackerLogOutputPath: String =
      "${navigatorDependencies.applicationContext.getExternalFilesDir(null)}" +
          "${File.separator}navigation_log"

  /**
   * The location and route reader/writers share this one directory.
   */
  private val replayableRouteLogFileDirectoryPath: String =
      "${navigatorDependencies.applicationContext.getExternalFilesDir(null)}" +
          "${File.separator}replayable_route_log"

  /**
   * The map id lambda is stored, not run here, so the session gets the last opened map at the time
   * it asks.
   */
  override val routeLogSession: RouteLogSession? by lazy {
    AndroidRouteLogSession(
        routeLogReaderWriter,
        FilenameTimeFormatter(),
        {
          navigatorDependencies.mapInfoRepository.lastOpenedMapId
        })
  }

  val locationLogReaderWriter: AndroidLocationLogReaderWriter by lazy {
    AndroidLocationLogReaderWriter(File(replayableRouteLogFileDirectoryPath)) { json ->
      AndroidAsalLocation.fromJson(json)
    }
  }

  val routeLogReaderWriter: AndroidRouteLogReaderWriter by lazy {
    AndroidRouteLogReaderWriter(File(replayableRouteLogFileDirectoryPath))
  }

  val loggedLocationStream: LoggedLocationStream by lazy {
    LoggedLocationStream(locationLogReaderWriter)
  }

  /**
   * Checked again on each read: the writer is returned only while replayable logging is on and no
   * route log message is active.
   */
  override val locationLogWriter: LocationLogWriter? get() =
      if (shouldInjectReplayableRouteLogDependenciesForWriting) locationLogReaderWriter else null

  /**
   * A missing setting counts as disabled.
   */
  private fun isReplayableRouteLoggingEnabled(): Boolean =
      navigatorDependencies.settingsRepository.get(
          navigatorDependencies.resourceProvider.getString(
              R.string.replayable_route_logging_enabled_key),
          Boolean::class.javaObjectType) ?: false

  /**
   * Incoming route log messages suppress writing.
   */
  private fun isActiveRouteLogMessage(): Boolean {
    return (navigatorDependencies.getApplicationMessageReceived().previousEventArgs is RouteLog)
  }

  val shouldInjectReplayableRouteLogDependenciesForWriting: Boolean
    get() = isReplayableRouteLoggingEnabled() && !isActiveRouteLogMessage()

  /**
   * Uses a literal settings key; when enabled, each call makes sure the directory exists.
   */
  fun getRouteTrackerLogOutputPath(): String? =
      if (navigatorDependencies.settingsRepository.get(
              "runtime_routing_logging_enabled", Boolean::class.javaObjectType) ?: false) {
        routeTrackerLogOutputPath.also {
          File(it).mkdirs() // make sure the log directory exists
        }
      } else {
        null
      }
}
