/*
 * Converts epoch milliseconds to a Calendar in the default time zone.
 */
package com.esri.apps.browse.models.service.creator

import java.util.Calendar

internal fun Long.epochToCalendar() = Calendar.getInstance().apply { timeInMillis = this@epochToCalendar }
