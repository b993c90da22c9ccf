/*
 * Emails route tracking SDK logs; areLogFilesAvailable reports whether log files exist.
 */
package com.esri.navigator.navigationlogging

interface RouteTrackingSdkLogEmailSender {
    val areLogFilesAvailable: Boolean
    fun send()
}
