@file:JvmName("SimpleTimeKt")

package com.esri.apps.time

import java.util.Calendar
import java.util.Date

/**
 * Convert from a [SimpleTime] to a [Date] type.
 *
 * @return the [Date] from the specified [SimpleTime]
 */
fun SimpleTime.toDate(): Date {
    // The date part comes from the current moment in the default time zone and locale, so the same
    // time gives a different Date on each day.
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    // Clears seconds and milliseconds so equal times give equal Dates.
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

/**
 * Check if this [SimpleTime] occurs before the specified [other].
 *
 * @param other the time to compare against.
 *
 * @return true if this [SimpleTime] occurs before [other], false otherwise
 */
infix fun SimpleTime.before(other: SimpleTime): Boolean {
    return this < other
}
