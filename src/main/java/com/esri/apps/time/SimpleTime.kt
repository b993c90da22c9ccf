package com.esri.apps.time

import java.io.Serializable
import java.util.Calendar
import org.json.JSONObject

/**
 * Hour is 0 to 23 when built from HOUR_OF_DAY; neither field is range-checked.
 */
data class SimpleTime(val hour: Int, val minute: Int) : Serializable, Comparable<SimpleTime> {

    companion object {

        private val HOUR_KEY = "hour"
        private val MINUTE_KEY = "minute"

        /**
         * Malformed JSON or a missing or non-integer key makes org.json throw inside ignore.
         */
        fun fromJson(json: String): SimpleTime? {
            return ignore {
                JSONObject(json).let {
                    SimpleTime(it.getInt(HOUR_KEY), it.getInt(MINUTE_KEY))
                }
            }
        }

        fun fromCalendar(calendar: Calendar): SimpleTime {
            return SimpleTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        }
    }

    /**
     * Compare this [SimpleTime] with the specified [SimpleTime] for order.  Return zero if this object is equal
     * to the specified [other] object, a negative number if it's less than [other], or a positive number
     * if it's greater than [other].
     *
     * {@inheritDoc}
     */
    override fun compareTo(other: SimpleTime): Int {
        // Hour before minute gives order within one day, e.g. 9:59 before 10:00; there is no wrap
        // past midnight.
        return compareBy(
            SimpleTime::hour,
            SimpleTime::minute
        ).compare(this, other)
    }

    fun toJson(): String {
        return JSONObject().apply {
            put(HOUR_KEY, hour)
            put(MINUTE_KEY, minute)
        }.toString()
    }
}
