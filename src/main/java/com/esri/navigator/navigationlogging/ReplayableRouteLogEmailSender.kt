package com.esri.navigator.navigationlogging

/**
 * Contract for checking whether log files exist and sending them.
 */
interface ReplayableRouteLogEmailSender {

  val areLogFilesAvailable: Boolean

  fun send()
}
