/*
 * Helpers compare a Calendar with the current time: same day, later than now, and whole seconds
 * until it.
 */
package com.esri.apps.commoncomponents.system

import java.util.Calendar

val Calendar.isToday: Boolean
    get() = isSameDayAs(Calendar.getInstance())

/**
 * Fields are read in each Calendar's own time zone.
 */
fun Calendar.isSameDayAs(other: Calendar): Boolean =
    get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
        get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

val Calendar.isInFuture: Boolean
    get() = compareTo(Calendar.getInstance()) > 0

/**
 * Returns the number of seconds from now until this Calendar
 */
val Calendar.secondsFromNow: Long
    get() = (timeInMillis - Calendar.getInstance().timeInMillis) / 1000
