/*
 * Produces relative text for a past moment through injected lookup functions instead of a resource
 * object. The public format measures the timestamp with TimeDifferenceCalculator and passes the
 * result to the internal overload. RecentDaysTimeFormatter also calls that overload and
 * isResultInPast directly.
 */
package com.esri.apps.time

import com.esri.apps.time.TimeDifferenceCalculator.Type
import com.esri.apps.time.TimeDifferenceCalculator.Units

internal class PastTimeFormatterImpl(
    private val getString: (resId: Int) -> String,
    private val getQuantityString: (resId: Int, quantity: Int, formatArg: Any?) -> String
) : PastTimeFormatter {

    /**
     * These ids are writable, so callers can replace the default strings after construction.
     */
    var justNowStringResId = R.string.eaf_past_time_just_now
    var minutesPluralResId = R.plurals.eaf_past_time_minutes
    var hoursPluralResId = R.plurals.eaf_past_time_hours
    var daysPluralResId = R.plurals.eaf_past_time_days
    var weeksPluralResId = R.plurals.eaf_past_time_weeks
    var monthsPluralResId = R.plurals.eaf_past_time_months
    var yearsPluralResId = R.plurals.eaf_past_time_years

    override fun format(timestamp: Long): String {
        return format(TimeDifferenceCalculator().calculate(timestamp))
    }

    internal fun format(result: TimeDifferenceCalculator.DifferenceResult): String {
        // Results not of PAST type give an empty string, as do past results whose unit has no
        // plural id.
        return when {
            isResultInPast(result) -> when {
                isResultJustNow(result) -> getString(justNowStringResId)
                else -> getQuantityValue(result) ?: ""
            }
            else -> ""
        }
    }

    internal fun isResultInPast(result: TimeDifferenceCalculator.DifferenceResult) = result.type == Type.PAST

    /**
     * Anything below a minute collapses into the single just-now string.
     */
    private fun isResultJustNow(result: TimeDifferenceCalculator.DifferenceResult) = when (result.units) {
        Units.MILLISECONDS, Units.SECONDS -> true
        else -> false
    }

    private fun getQuantityValue(result: TimeDifferenceCalculator.DifferenceResult): String? {
        return getQuantityStringId(result)?.let { id -> getQuantityString(id, result.value) }
    }

    /**
     * MILLISECONDS and SECONDS return null here, but format catches them as just now first.
     */
    private fun getQuantityStringId(result: TimeDifferenceCalculator.DifferenceResult): Int? {
        return when (result.units) {
            Units.MINUTES -> minutesPluralResId
            Units.HOURS -> hoursPluralResId
            Units.DAYS -> daysPluralResId
            Units.WEEKS -> weeksPluralResId
            Units.MONTHS -> monthsPluralResId
            Units.YEARS -> yearsPluralResId
            else -> null
        }
    }

    private fun getQuantityString(resId: Int, quantity: Int): String {
        return getQuantityString.invoke(resId, quantity, quantity)
    }
}
