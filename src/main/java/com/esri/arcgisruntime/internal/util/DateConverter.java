/*
 * Converts core date-times and epoch milliseconds to Calendars fixed to UTC. A null core date-time
 * gives null instead of a calendar.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreDateTime;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Converts between core date-times, milliseconds since the epoch and Calendars (in UTC).
 */
public final class DateConverter {

	private DateConverter() {
	}

	/**
	 * For example, 0 gives 1 January 1970, 00:00 UTC.
	 */
	public static Calendar toCalendar(long unixMilliseconds) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTimeInMillis(unixMilliseconds);
		return calendar;
	}

	public static Calendar toCalendar(CoreDateTime dateTime) {
		return dateTime == null ? null : toCalendar(dateTime.getUnixMilliseconds());
	}
}
