package com.esri.apps.commoncomponents

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Round to nearest int value.
 *
 * @param nearest nearest value to round to.
 */
fun Double.roundToNearestInt(nearest: Int) : Int {
    // For example 17.0 rounded to nearest 5 gives 3 times 5, which is 15.
    val rounded = (this / nearest).roundToInt()
    return nearest * rounded
}

/**
 * Round to decimal precision.
 *
 * @param precision decimal precision.
 */
fun Double.round(precision: Int): Double {
    // For example 3.14159 with precision 2 gives 314.159, rounded to 314, then 3.14.
    val multiplier = 10.0.pow(precision.toDouble())
    return (this * multiplier).roundToLong() / multiplier
}
