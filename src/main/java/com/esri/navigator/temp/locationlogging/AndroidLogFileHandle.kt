package com.esri.navigator.temp.locationlogging

import java.io.File

/**
 * Android-specific implementation of the LogFileHandle, this just wraps around a [File]
 */
internal class AndroidLogFileHandle(val file: File) : LogFileHandle {

    override val absolutePath: String get() {
        return file.absolutePath
    }

    override val name: String get() {
        // The name leaves out the extension, so a log "123.loc" is named "123".
        return file.nameWithoutExtension
    }

    override val extension: String get() {
        return file.extension
    }

    override fun delete() {
        // The boolean result is ignored, so a failed delete goes unreported.
        file.delete()
    }
}
