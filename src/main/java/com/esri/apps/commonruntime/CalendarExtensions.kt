/*
 * Formats the Calendar's instant as a UTC "yyyy-MM-dd HH:mm:ss" string with US-locale digits.
 */
package com.esri.apps.commonruntime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

fun Calendar.toSdkDateString(): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(time)
}
