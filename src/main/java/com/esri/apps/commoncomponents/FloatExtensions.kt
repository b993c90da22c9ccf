package com.esri.apps.commoncomponents

import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Round to decimal precision.
 *
 * @param precision decimal precision.
 */
fun Float.round(precision: Int): Float {
    // Works in Double so the multiplied value keeps its precision before rounding.
    val multiplier = 10.0.pow(precision.toDouble())
    return ((this * multiplier).roundToLong() / multiplier).toFloat()
}
