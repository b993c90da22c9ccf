/*
 * Refers to a log file by name, extension and path.
 */
package com.esri.navigator.temp.locationlogging

interface LogFileHandle {
    val name: String
    val extension: String
    val absolutePath: String

    fun delete()
}
