/*
 * Shows recent past timestamps as relative text and older or future ones as a date. Relative text
 * comes from a wrapped PastTimeFormatterImpl; the fallback is a medium-length date in the default
 * locale.
 */
package com.esri.apps.time

import com.esri.apps.time.TimeDifferenceCalculator.Units
import java.text.DateFormat
import java.util.Date

class RecentDaysTimeFormatter(
    getString: (resId: Int) -> String,
    getQuantityString: (resId: Int, quantity: Int, formatArg: Any?) -> String
) : PastTimeFormatter {
    private val pastTimeFormatter = PastTimeFormatterImpl(getString, getQuantityString)

    /**
     * Only the minutes plural is exposed, and it reads and writes the wrapped formatter's field.
     */
    var minutesPluralResId: Int
        get() = pastTimeFormatter.minutesPluralResId
        set(value) {
            pastTimeFormatter.minutesPluralResId = value
        }

    override fun format(timestamp: Long): String {
        // The result is computed once, so the choice of branch and the relative text both use the
        // same result.
        val result = TimeDifferenceCalculator().calculate(timestamp)
        return when {
            usePastTimeFormatter(result) -> pastTimeFormatter.format(result)
            else -> formatDate(timestamp)
        }
    }

    private fun usePastTimeFormatter(result: TimeDifferenceCalculator.DifferenceResult): Boolean {
        // E.g. 3 DAYS ago stays relative, while 2 WEEKS ago or any future result becomes a date.
        return pastTimeFormatter.isResultInPast(result) && !result.units.isWeeksMonthsOrYears()
    }

    private fun formatDate(timestamp: Long): String {
        val formatter = DateFormat.getDateInstance(DateFormat.MEDIUM)
        return formatter.format(Date(timestamp))
    }
}

private fun TimeDifferenceCalculator.Units.isWeeksMonthsOrYears() = when (this) {
    Units.WEEKS,
    Units.MONTHS,
    Units.YEARS -> true
    else -> false
}
