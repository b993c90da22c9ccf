package com.esri.apps.time

import java.io.Serializable
import java.util.Calendar
import org.json.JSONObject

/**
 * Month follows Calendar.MONTH and is zero-based, so January is 0 and December is 11; no field is
 * range-checked.
 */
data class SimpleDate(val year: Int, val month: Int, val day: Int) : Serializable, Comparable<SimpleDate> {

    companion object {

        private val YEAR_KEY = "year"
        private val MONTH_KEY = "month"
        private val DAY_KEY = "day"

        /**
         * Malformed JSON or a missing or non-integer key makes org.json throw; that throw happens
         * inside ignore.
         */
        fun fromJson(json: String): SimpleDate? {
            return ignore {
                JSONObject(json).let {
                    SimpleDate(it.getInt(YEAR_KEY), it.getInt(MONTH_KEY), it.getInt(DAY_KEY))
                }
            }
        }

        /**
         * Copies the zero-based month as is, so a date read from a calendar keeps the same month
         * numbering.
         */
        fun fromCalendar(calendar: Calendar): SimpleDate {
            return SimpleDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        }
    }

    /**
     * Compare this [SimpleDate] with the specified [SimpleDate] for order.  Return zero if this object is equal
     * to the specified [other] object, a negative number if it's less than [other], or a positive number
     * if it's greater than [other].
     *
     * {@inheritDoc}
     */
    override fun compareTo(other: SimpleDate): Int {
        // Year, then month, then day gives chronological order, e.g. (2020, 11, 31) sorts before
        // (2021, 0, 1).
        return compareBy(
            SimpleDate::year,
            SimpleDate::month,
            SimpleDate::day
        ).compare(this, other)
    }

    fun toJson(): String {
        return JSONObject().apply {
            put(YEAR_KEY, year)
            put(MONTH_KEY, month)
            put(DAY_KEY, day)
        }.toString()
    }
}
