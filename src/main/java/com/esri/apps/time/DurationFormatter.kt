/*
 * Turns a span of milliseconds into localized text, using plural resources read through the
 * ResourceProvider. TimeDifferenceCalculator first splits the span into a unit, a value and an
 * optional remainder. The private format then applies the smallest and largest unit limits, or
 * joins the value with its remainder. The plural id fields map each unit to a resource, and
 * getQuantityString puts the value into that resource.
 */
package com.esri.apps.time

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.time.TimeDifferenceCalculator.Units
import com.esri.apps.time.TimeDifferenceCalculator.Units.DAYS
import com.esri.apps.time.TimeDifferenceCalculator.Units.MONTHS
import com.esri.apps.time.TimeDifferenceCalculator.Units.WEEKS
import com.esri.apps.time.TimeDifferenceCalculator.Units.YEARS

class DurationFormatter
constructor(
    private val resourceProvider: ResourceProvider,
    areStringsFullLength: Boolean = true,
    private val smallestTimeUnit: TimeDifferenceCalculator.Units? = null,
    private val largestTimeUnit: TimeDifferenceCalculator.Units? = null,
    private val shouldRoundUpIfLessThanSmallestUnit: Boolean = false,
    private val shouldShowRemainderInSmallerUnits: Boolean = false
) {

    // Short or full plurals are picked once from areStringsFullLength; the ids stay writable, so a
    // caller can swap in other plurals after construction.
    var secondsPluralResId = if (areStringsFullLength) R.plurals.seconds else R.plurals.seconds_short
    var minutesPluralResId = if (areStringsFullLength) R.plurals.minutes else R.plurals.minutes_short
    var hoursPluralResId = if (areStringsFullLength) R.plurals.hours else R.plurals.hours_short
    var daysPluralResId = if (areStringsFullLength) R.plurals.days else R.plurals.days_short
    var weeksPluralResId = if (areStringsFullLength) R.plurals.weeks else R.plurals.weeks_short
    var monthsPluralResId = if (areStringsFullLength) R.plurals.months else R.plurals.months_short
    var yearsPluralResId = if (areStringsFullLength) R.plurals.years else R.plurals.years_short
    // This format string takes the main quantity string and the remainder quantity string as its
    // two arguments.
    var timeWithRemainderFormatId = R.string.time_with_remainder_format

    /**
     * Formats durationMillis into a String. If both smallestTimeUnit and largestTimeUnits are provided, then larger
     * units will be converted down as needed.
     *
     * For instance, if largestTimeUnit == Units.DAYS and smallestTimeUnit == TimeDifferenceCalculator.Units.HOURS and
     * durationMillis is ~1 year, this will return the longform of 365 days.
     */
    fun format(durationMillis: Long): String {
        // Hands the duration and 0 to the calculator, then formats the DifferenceResult it
        // returns.
        return format(TimeDifferenceCalculator().calculate(durationMillis, 0))
    }

    private fun format(timeDifferenceResult: TimeDifferenceCalculator.DifferenceResult): String {
        // Branches are tried in order: a result below smallestTimeUnit, then one above
        // largestTimeUnit, then an allowed remainder, otherwise the plain value; units are
        // compared by their natural order.
        return when {
            smallestTimeUnit != null && smallestTimeUnit > timeDifferenceResult.units -> {
                // The real value is dropped here; e.g. with smallest MINUTES, a result of 40
                // SECONDS gives 0 minutes, or 1 minute when rounding up.
                val value = if (shouldRoundUpIfLessThanSmallestUnit) 1 else 0
                getQuantityString(getQuantityStringId(smallestTimeUnit), value)
            }
            largestTimeUnit != null && largestTimeUnit < timeDifferenceResult.units -> {
                // E.g. with largest DAYS, a result of 2 WEEKS gives 14 days and 1 MONTHS gives 31
                // days.
                val value = convertToSmallerUnit(timeDifferenceResult.value, timeDifferenceResult.units, largestTimeUnit)
                getQuantityString(getQuantityStringId(largestTimeUnit), value)
            }
            shouldShowDurationWithRemainder(timeDifferenceResult) -> {
                // This is not null here, because shouldShowDurationWithRemainder already checked
                // it.
                val remainder = timeDifferenceResult.remainder!!
                val mainDurationString = getQuantityString(getQuantityStringId(timeDifferenceResult.units), timeDifferenceResult.value)
                val remainderString = getQuantityString(getQuantityStringId(remainder.units), remainder.value)
                return resourceProvider.getString(timeWithRemainderFormatId, mainDurationString, remainderString)
            }
            else -> {
                getQuantityString(getQuantityStringId(timeDifferenceResult.units), timeDifferenceResult.value)
            }
        }
    }

    // Only DAYS is handled as a target, so largestTimeUnit must be DAYS whenever a result can
    // exceed it, or this throws NotImplementedError.
    private fun convertToSmallerUnit(durationInUnits: Int, fromUnits: TimeDifferenceCalculator.Units, toUnits: TimeDifferenceCalculator.Units): Int {
        return when (toUnits) {
            DAYS -> convertDownToDays(durationInUnits, fromUnits)
            else -> throw NotImplementedError("Not currently handling conversion down to $toUnits")
        }
    }

    // Uses fixed factors of 7, 31 and 365 days, so months and years are not calendar-exact; any
    // other source unit throws.
    private fun convertDownToDays(durationInUnits: Int, fromUnits: TimeDifferenceCalculator.Units): Int {
        return when (fromUnits) {
            WEEKS -> durationInUnits * 7
            MONTHS -> durationInUnits * 31
            YEARS -> durationInUnits * 365
            else -> throw Exception("Invalid conversion - cannot convert down from $fromUnits to ${Units.DAYS}")
        }
    }

    // Any unit without a plural id, such as MILLISECONDS, throws, so such results need a
    // smallestTimeUnit above them.
    private fun getQuantityStringId(units: Units): Int {
        return when (units) {
            Units.SECONDS -> secondsPluralResId
            Units.MINUTES -> minutesPluralResId
            Units.HOURS -> hoursPluralResId
            Units.DAYS -> daysPluralResId
            Units.WEEKS -> weeksPluralResId
            Units.MONTHS -> monthsPluralResId
            Units.YEARS -> yearsPluralResId
            else -> throw Exception()
        }
    }

    private fun getQuantityString(pluralResId: Int, quantity: Int): String {
        // The quantity is passed twice: once to pick the plural form and once as the format
        // argument.
        return resourceProvider.getQuantityString(pluralResId, quantity, quantity)
    }

    // A remainder is shown only when it is enabled and not finer than smallestTimeUnit; e.g. a
    // SECONDS remainder is dropped under a MINUTES limit.
    private fun shouldShowDurationWithRemainder(timeDifferenceResult: TimeDifferenceCalculator.DifferenceResult): Boolean {
        val remainder = timeDifferenceResult.remainder
        return shouldShowRemainderInSmallerUnits && remainder != null &&
                (smallestTimeUnit == null || smallestTimeUnit <= remainder.units)
    }
}
