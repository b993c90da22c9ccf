/*
 * Stores route logs as ".rte" files in one directory and reads them back. write saves the JSON
 * from RouteLog.toJson and returns a handle to the new file. read parses that file's first line
 * with AndroidRouteLog.fromJson.
 */
package com.esri.navigator.temp.locationlogging

import org.json.JSONException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

class AndroidRouteLogReaderWriter constructor(private val logFileDirectory: File) : RouteLogReader, RouteLogWriter {
    init {
        // The directory is created on construction so later writes can open files in it; the
        // result of mkdirs is ignored.
        logFileDirectory.mkdirs()
    }

    @Throws(IOException::class, JSONException::class)
    override fun write(routeLog: RouteLog, filenameWithoutExtension: String): LogFileHandle {
        val outputFile = File(logFileDirectory, filenameWithoutExtension + ".rte")
        // FileOutputStream truncates an existing file, so a repeated name overwrites it; use
        // closes the writer, which flushes it.
        BufferedWriter(OutputStreamWriter(FileOutputStream(outputFile))).use { writer -> writeRouteLog(writer, routeLog) }
        return AndroidLogFileHandle(outputFile)
    }

    @Throws(IOException::class, JSONException::class)
    private fun writeRouteLog(writer: BufferedWriter, routeLog: RouteLog) {
        writer.write(routeLog.toJson())
    }

    override fun read(logFileHandle: LogFileHandle): RouteLog {
        // The comparison is with "rte" without a dot, while write appends ".rte" to the name.
        if (logFileHandle.extension != ROUTE_LOG_FILE_EXTENSION) {
            throw IllegalArgumentException("LogFileHandle does not point to route log")
        }
        // Only AndroidLogFileHandle is accepted, and any other LogFileHandle throws
        // ClassCastException.
        val file = (logFileHandle as AndroidLogFileHandle).file
        return BufferedReader(InputStreamReader(FileInputStream(file))).use { reader -> readRouteLog(reader) }
    }

    @Throws(IOException::class, JSONException::class)
    private fun readRouteLog(reader: BufferedReader): RouteLog {
        // Only one line is read, which works because JSONObject.toString emits no line breaks.
        val routeLogJson = reader.readLine()
        return AndroidRouteLog.fromJson(routeLogJson)
    }

    companion object {
        private val ROUTE_LOG_FILE_EXTENSION = "rte"
    }
}
