/*
 * Writes locations as JSON, one per line, to a new timestamp-named file in logFileDirectory, and
 * reads such files back into lists. Writing needs the order begin, then any number of addLocation
 * calls, then end. begin throws while a file is open, and end clears that state so another log can
 * start. read works apart from that state and parses each line with the supplied locationFromJson.
 */
package com.esri.navigator.temp.locationlogging

import com.esri.apps.asal.location.Location
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * This class handles reading and writing location logs on disk
 */
class AndroidLocationLogReaderWriter(private val logFileDirectory: File,
                                              private val locationFromJson: (String) -> Location
) : LocationLogReader, LocationLogWriter {

    companion object {
        private const val LOCATION_LOG_FILE_EXTENSION = "loc"
    }

    private var currentFile: File? = null
    private var currentLogFileHandle: LogFileHandle? = null

    private var currentWriter: BufferedWriter? = null

    init {
        logFileDirectory.mkdirs()
    }

    override fun begin(): LogFileHandle {
        // Only one log can be open at a time, so a second begin before end throws.
        if (currentFile != null) throw IllegalStateException("Already dev_options locations")

        val file = File(logFileDirectory, createFilename())
        currentFile = file
        currentLogFileHandle = AndroidLogFileHandle(file)

        currentWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(file)))

        return currentLogFileHandle!!
    }

    /**
     * For example, a clock reading of 12345 ms gives the name 12345.loc.
     */
    private fun createFilename() = System.currentTimeMillis().toString() + "." + LOCATION_LOG_FILE_EXTENSION

    override fun addLocation(location: Location) {
        val writer = currentWriter ?: throw IllegalStateException("Call begin() before adding locations")

        writer.write(location.toJson())
        writer.newLine()

        // Flush after every location so nothing is kept only in the buffer
        writer.flush()
    }

    override fun end(): LogFileHandle {
        val logFileName = currentLogFileHandle ?: throw IllegalStateException("Call begin() before ending dev_options)")
        val writer = currentWriter ?: throw IllegalStateException("Call begin() before ending dev_options)")

        writer.close()

        // Clearing these lets begin start a new log.
        currentFile = null
        currentWriter = null

        return logFileName
    }

    override fun read(logFileHandle: LogFileHandle): List<Location> {
        // A handle from another LogFileHandle implementation makes this cast throw
        // ClassCastException.
        val androidLogFileHandle = logFileHandle as AndroidLogFileHandle

        val file = androidLogFileHandle.file
        if (file.extension != LOCATION_LOG_FILE_EXTENSION) throw IllegalArgumentException("LogFileHandle does not point to location log")

        val locations = mutableListOf<Location>()

        // use closes the reader even if locationFromJson throws, and an empty file yields an empty
        // list.
        BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
            reader.forEachLine {
                locations.add(locationFromJson(it))
            }
        }

        return locations
    }
}
