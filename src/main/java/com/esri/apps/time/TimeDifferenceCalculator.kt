/*
 * Turns two epoch-millisecond timestamps into a distance in a single unit, such as 3 weeks or 2
 * days and 5 hours, and says whether the time lies before or after the base. calculate first sets
 * the direction, then builds a TimeEndpointHolder, which orders the two instants and works out
 * each unit lazily from an elapsed Duration and a calendar Period in the system default zone. A
 * when cascade picks the largest unit with a positive count, and for days through seconds it
 * attaches the leftover of the next smaller unit.
 */
package com.esri.apps.time

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Period
import org.threeten.bp.ZoneId
import org.threeten.bp.zone.ZoneRules

class TimeDifferenceCalculator {

    /**
     * value is a non-negative magnitude, because the holder orders its endpoints; only type
     * carries the direction.
     */
    data class DifferenceResult(
        val type: Type,
        val units: Units,
        val value: Int,
        val remainder: Remainder? = null
    ) {

        data class Remainder(
            val units: Units,
            val value: Int
        )

    }

    enum class Type {
        PAST, CURRENT, FUTURE
    }

    enum class Units {
        MILLISECONDS, SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS
    }

    /**
     * Because the holder's properties are lazy, only the units up to the first positive one, plus
     * any a remainder reads, get computed. Example: a base 50 hours before time, with no daylight
     * saving change, gives FUTURE, DAYS 2 and a remainder of HOURS 2.
     */
    fun calculate(time: Long, base: Long = System.currentTimeMillis()): DifferenceResult {

        val type = getType(time, base)
        // Equal timestamps return zero seconds without building a holder.
        if (type == Type.CURRENT) return DifferenceResult(type, Units.SECONDS, 0)

        // The argument order does not matter, since the holder sorts the two values itself.
        val holder = TimeEndpointHolder(base, time)
    
        return when {
            holder.years > 0 -> {
                DifferenceResult(type, Units.YEARS, holder.years)
            }
    
            holder.months > 0 -> {
                DifferenceResult(type, Units.MONTHS, holder.months)
            }
            
            holder.weeks > 0 -> {
                DifferenceResult(type, Units.WEEKS, holder.weeks)
            }
            
            holder.days > 0 -> {
                DifferenceResult(type, Units.DAYS, holder.days, getRemainderForDays(holder))
            }
            
            holder.hours > 0 -> {
                DifferenceResult(type, Units.HOURS, holder.hours, getRemainderForHours(holder))
            }
            
            holder.minutes > 0 -> {
                DifferenceResult(type, Units.MINUTES, holder.minutes, getRemainderForMinutes(holder))
            }
            
            holder.seconds > 0 -> {
                DifferenceResult(type, Units.SECONDS, holder.seconds, getRemainderForSeconds(holder))
            }
            
            else -> {
                // This branch is reached only when the gap is under one second, so the value is
                // between 1 and 999.
                DifferenceResult(type, Units.MILLISECONDS, holder.milliseconds)
            }
        }
        
    }
    
    private fun getType(time: Long, base: Long): Type {
        return when {
            base == time -> {
                Type.CURRENT
            }
            base < time -> {
                Type.FUTURE
            }
            else -> {
                Type.PAST
            }
        }
    }
    
    /**
     * Gives the hours past the last whole day, so 50 hours leaves 2; an exact multiple of 24 gives
     * null.
     */
    private fun getRemainderForDays(timeEndpointHolder: TimeEndpointHolder): DifferenceResult.Remainder? {
        val i = timeEndpointHolder.hours % 24
        return if (i > 0) DifferenceResult.Remainder(Units.HOURS, i) else null
    }
    
    private fun getRemainderForHours(timeEndpointHolder: TimeEndpointHolder): DifferenceResult.Remainder? {
        val i = timeEndpointHolder.minutes % 60
        return if (i > 0) DifferenceResult.Remainder(Units.MINUTES, i) else null
    }
    
    private fun getRemainderForMinutes(timeEndpointHolder: TimeEndpointHolder): DifferenceResult.Remainder? {
        val i = timeEndpointHolder.seconds % 60
        return if (i > 0) DifferenceResult.Remainder(Units.SECONDS, i) else null
    }
    
    /**
     * For 1500 ms, calculate reports SECONDS 1 with a 500 millisecond remainder.
     */
    private fun getRemainderForSeconds(timeEndpointHolder: TimeEndpointHolder): DifferenceResult.Remainder? {
        val i = timeEndpointHolder.milliseconds % 1000
        return if (i > 0) DifferenceResult.Remainder(Units.MILLISECONDS, i) else null
    }

    private class TimeEndpointHolder(time1: Long, time2: Long) {
        
        /**
         * Calendar dates and daylight saving checks follow the default zone as it is when the
         * holder is built.
         */
        private val zoneId = ZoneId.systemDefault()
        
        /**
         * The smaller timestamp always becomes the early instant, so the Duration and the Period
         * are never negative.
         */
        private val earlyInstant = Instant.ofEpochMilli(time1.coerceAtMost(time2))
        private val lateInstant = Instant.ofEpochMilli(time1.coerceAtLeast(time2))
        
        private val earlyDate = LocalDateTime.ofInstant(earlyInstant, zoneId).toLocalDate()
        private val lateDate = LocalDateTime.ofInstant(lateInstant, zoneId).toLocalDate()
        
        // Duration measures elapsed time between the instants, so an interval crossing a
        // daylight savings change differs from the wall-clock difference.
        private val duration = Duration.between(earlyInstant, lateInstant)
        private val period = Period.between(earlyDate, lateDate)
        
        /**
         * A year counts as 365 whole elapsed days, so 730 days is 2 years whatever the leap days.
         */
        private fun toYears(duration: Duration) = duration.toDays() / 365
        
        /**
         * Gives the months past whole years, from the calendar Period. If a calendar year is a
         * little under 365 elapsed days, period.years is 1 while toYears is 0, so 12 total months
         * become (12 - 1) % 12 = 11, not 0.
         */
        private fun getNormalizedMonths(duration: Duration, period: Period): Int {
            return (if (period.years > toYears(duration))
                (period.toTotalMonths() - 1) % 12
            else
                period.toTotalMonths() % 12).toInt()
        }
        
        /**
         * Ignores its argument and divides the normalized days, so 20 days gives 2 weeks.
         * calculate checks weeks before days, so when months is 0, any span of 7 or more days is
         * reported in weeks.
         */
        private fun toWeeks(duration: Duration) = days / 7
        
        /**
         * Uses whole elapsed 24-hour days. When the endpoints differ in daylight saving status, it
         * takes the larger of that and the Period's day part. Example: midnight to the next
         * midnight across a spring-forward is 23 hours, so toDays() is 0 but the Period gives 1.
         */
        private fun getNormalizedDays(duration: Duration, period: Period): Int {
            val days1 = period.days
            val i = duration.toDays().toInt()
            val rules = zoneId.rules
            
            val containsDaylightSavingsTimeStart =  containsDaylightSavingsTimeStart(rules, earlyInstant, lateInstant)
            val containsDaylightSavingsTimeEnd = containsDaylightSavingsTimeEnd(rules, earlyInstant, lateInstant)
            
            return if (containsDaylightSavingsTimeStart || containsDaylightSavingsTimeEnd) {
                if (days1 > i) days1 else i
            } else {
                i
            }
        }
        
        /**
         * Only the endpoints are checked, so a span that enters and then leaves daylight saving
         * counts as neither case.
         */
        private fun containsDaylightSavingsTimeStart(zoneRules: ZoneRules, earlyTime: Instant, lateTime: Instant): Boolean {
            return !zoneRules.isDaylightSavings(earlyTime) && zoneRules.isDaylightSavings(lateTime)
        }
        
        private fun containsDaylightSavingsTimeEnd(zoneRules: ZoneRules, earlyTime: Instant, lateTime: Instant): Boolean {
            return zoneRules.isDaylightSavings(earlyTime) && !zoneRules.isDaylightSavings(lateTime)
        }
        
        /**
         * Each unit is computed on first access and cached; weeks reads days.
         */
        val years: Int by lazy { toYears(duration).toInt() }
        
        val months: Int by lazy { getNormalizedMonths(duration, period) }
        
        val weeks: Int by lazy { toWeeks(duration).toInt() }
        
        val days: Int by lazy { getNormalizedDays(duration, period) }
        
        val hours: Int by lazy { duration.toHours().toInt() }
        
        val minutes: Int by lazy { duration.toMinutes().toInt() }
        
        val seconds: Int by lazy { duration.seconds.toInt() }
        
        val milliseconds: Int by lazy { duration.toMillis().toInt() }
        
    }

}
