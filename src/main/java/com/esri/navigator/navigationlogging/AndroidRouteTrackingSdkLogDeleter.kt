/*
 * Deletes the files directly inside the SDK log directory on a GlobalScope coroutine, so the call
 * returns immediately.
 */
package com.esri.navigator.navigationlogging

import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AndroidRouteTrackingSdkLogDeleter(private val logPath: String) : RouteTrackingSdkLogDeleter {

    override fun delete() {
        GlobalScope.launch {
            // A null listing, such as a missing directory, deletes nothing.
            File(logPath).listFiles()?.forEach { it.delete() }
        }
    }
}
