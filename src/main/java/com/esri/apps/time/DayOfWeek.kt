/*
 * Lists the seven days from Sunday and maps a day number from 1 to 7 onto them.
 */
package com.esri.apps.time

enum class DayOfWeek {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY;

    companion object {
        private val ENUMS = values()

        fun of(dayOfWeek: Int): DayOfWeek {
            if (dayOfWeek < 1 || dayOfWeek > 7) {
                throw IllegalArgumentException("Invalid value for DayOfWeek: $dayOfWeek")
            }

            // Day 1 is SUNDAY and day 7 is SATURDAY.
            return ENUMS[dayOfWeek - 1]
        }
    }

}
