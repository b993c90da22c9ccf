/*
 * Keeps route logs as files with the "rte" extension in one directory. Reading a route log goes
 * through the RouteLogReader. Clearing a single log also removes the location log it references.
 */
package com.esri.navigator.navigationlogging

import com.esri.navigator.temp.locationlogging.AndroidLogFileHandle
import com.esri.navigator.temp.locationlogging.LogFileHandle
import com.esri.navigator.temp.locationlogging.RouteLog
import com.esri.navigator.temp.locationlogging.RouteLogReader
import java.io.File

internal class AndroidRouteLogRepository(
    private val routeLogDirectoryPath: String,
    private val routeLogReader: RouteLogReader
) : RouteLogRepository {

    /**
     * Created lazily, and mkdirs ensures the directory exists before the first listing.
     */
    private val routeLogDirectory: File by lazy { File(routeLogDirectoryPath).apply { mkdirs() } }

    override val routeLogFileHandles: List<LogFileHandle>
        get() = routeLogDirectory.listFiles()
            .filter { it.extension == "rte" }
            .map { AndroidLogFileHandle(it) }

    override fun getRouteLog(routeLogFileHandle: LogFileHandle): RouteLog = routeLogReader.read(routeLogFileHandle)

    override fun clearRouteLog(routeLogFileHandle: LogFileHandle) {
        // The location handle comes from reading the route file, so it has to be found before that
        // file is deleted.
        getLocationLogFileHandle(routeLogFileHandle).delete()
        routeLogFileHandle.delete()
    }

    /**
     * Removes every file in the directory whatever its extension. orEmpty turns a null listing
     * into no deletions.
     */
    override fun clearAll() = File(routeLogDirectoryPath).listFiles().orEmpty().forEach { it.delete() }

    private fun getLocationLogFileHandle(routeLogFileHandle: LogFileHandle) =
        getRouteLog(routeLogFileHandle).locationLogFileHandle
}
