/*
 * Renders a millisecond timestamp as year, abbreviated month, day and 24-hour time joined by
 * hyphens, in the default time zone.
 */
package com.esri.navigator.formatting.time

import java.text.SimpleDateFormat
import java.util.Calendar

class FilenameTimeFormatter: TimeFormatter {
    override fun format(timestampMillis: Long): String {
        val timeFormat = SimpleDateFormat("yyyy-MMM-dd-HH:mm:ss")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestampMillis
        val date = calendar.time
        return timeFormat.format(date)
    }
}
