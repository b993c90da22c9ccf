/*
 * Formats durations with a DurationFormatter whose ResourceProvider is a dynamic proxy over a
 * small table of short format strings, so no Android resources are loaded. Each test passes a
 * count of milliseconds and compares the exact text. That text is either a single unit count or
 * two counts joined by the remainder format.
 */
package com.esri.apps.time;

import static org.junit.Assert.assertEquals;

import com.esri.apps.androidcore.resources.ResourceProvider;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Durations of route summaries, formatted the way the app configures its formatter: short unit
 * names, minutes to days, sub-minute durations rounded up, and a remainder in the next unit.
 */
public class DurationFormatterTest {

    /**
     * Each constant is a number of milliseconds, the unit that format() takes.
     */
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The app's short strings (values/plurals.xml and strings.xml), by resource id. */
    private static ResourceProvider resourceProvider() {
        final Map<Integer, String> formats = new HashMap<>();
        formats.put(R.plurals.seconds_short, "%d sec");
        formats.put(R.plurals.minutes_short, "%d min");
        formats.put(R.plurals.hours_short, "%d hr");
        formats.put(R.plurals.days_short, "%d d");
        formats.put(R.string.time_with_remainder_format, "%1$s %2$s");
        // The proxy answers only two calls. getQuantityString formats the entry for args[0] with
        // the varargs in args[2]; the quantity in args[1] is ignored, so every count uses the same
        // form. Two-argument getString formats with the varargs in args[1]. Any other call throws,
        // so an unexpected resource lookup fails the test.
        return (ResourceProvider) Proxy.newProxyInstance(ResourceProvider.class.getClassLoader(),
                new Class<?>[]{ResourceProvider.class}, (proxy, method, args) -> {
                    String format = formats.get((Integer) args[0]);
                    if (method.getName().equals("getQuantityString")) {
                        return String.format(format, (Object[]) args[2]);
                    }
                    if (method.getName().equals("getString") && args.length == 2) {
                        return String.format(format, (Object[]) args[1]);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    private static DurationFormatter routeSummaryFormatter() {
        // Minutes is the smallest unit shown and days the largest. Both final flags are switched
        // off in the last test, which then shows neither rounding up nor a remainder.
        return new DurationFormatter(resourceProvider(), false,
                TimeDifferenceCalculator.Units.MINUTES, TimeDifferenceCalculator.Units.DAYS,
                true, true);
    }

    @Test
    public void wholeUnitsHaveNoRemainder() {
        DurationFormatter formatter = routeSummaryFormatter();
        assertEquals("25 min", formatter.format(25 * MINUTE));
        assertEquals("2 hr", formatter.format(2 * HOUR));
    }

    @Test
    public void remainderIsShownInTheNextSmallerUnit() {
        DurationFormatter formatter = routeSummaryFormatter();
        assertEquals("1 hr 30 min", formatter.format(HOUR + 30 * MINUTE));
        // Two days and five hours: days is the largest whole unit, giving 2, and the 5 hours left
        // over are shown in the next unit down.
        assertEquals("2 d 5 hr", formatter.format(2 * DAY + 5 * HOUR));
    }

    @Test
    public void remainderBelowTheSmallestUnitIsDropped() {
        // 12 minutes 40 seconds: the seconds are below the minute floor
        assertEquals("12 min", routeSummaryFormatter().format(12 * MINUTE + 40 * SECOND));
    }

    @Test
    public void durationsBelowAMinuteRoundUpToOneMinute() {
        DurationFormatter formatter = routeSummaryFormatter();
        assertEquals("1 min", formatter.format(40 * SECOND));
        // Zero also gives 1 min, so rounding up applies to every duration under a minute, zero
        // included.
        assertEquals("1 min", formatter.format(0));
    }

    @Test
    public void weeksAreRestatedInDays() {
        // 20 days make 2 whole weeks, which the days ceiling gives back as 14 days
        assertEquals("14 d", routeSummaryFormatter().format(20 * DAY));
    }

    @Test
    public void withoutRoundingUpAShortDurationIsZeroMinutes() {
        DurationFormatter formatter = new DurationFormatter(resourceProvider(), false,
                TimeDifferenceCalculator.Units.MINUTES, null, false, false);
        assertEquals("0 min", formatter.format(40 * SECOND));
        assertEquals("1 hr", formatter.format(HOUR + 30 * MINUTE));
    }
}
