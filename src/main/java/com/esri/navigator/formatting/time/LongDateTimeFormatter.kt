/*
 * Renders a millisecond timestamp in the default locale's long date style and medium time style,
 * in the default time zone.
 */
package com.esri.navigator.formatting.time

import java.util.Calendar

class LongDateTimeFormatter: TimeFormatter {
    override fun format(timestampMillis: Long): String {
        // The formatter is created on every call, so it uses whatever default locale is current at
        // that moment.
        val timeFormat = java.text.DateFormat.getDateTimeInstance(
                java.text.DateFormat.LONG,
                java.text.DateFormat.MEDIUM)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestampMillis
        val date = calendar.time
        return timeFormat.format(date)
    }
}
