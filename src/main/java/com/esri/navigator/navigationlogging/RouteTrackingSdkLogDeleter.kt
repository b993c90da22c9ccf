/*
 * Contract for removing route tracking SDK log files.
 */
package com.esri.navigator.navigationlogging

interface RouteTrackingSdkLogDeleter {
    fun delete()
}
