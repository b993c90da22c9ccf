/*
 * Renders only a timestamp's time of day, in the default locale's short time style and the default
 * time zone.
 */
package com.esri.navigator.formatting.time

import java.util.Calendar

class TimeFormatterImpl: TimeFormatter {
    override fun format(timestampMillis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestampMillis
        val time = calendar.time
        return java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(time)
    }
}
