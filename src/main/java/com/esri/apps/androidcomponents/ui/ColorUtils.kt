package com.esri.apps.androidcomponents.ui

import android.graphics.Color
import kotlin.math.max
import kotlin.math.min

/**
 * Modify a color's brightness by the given factor.
 * A brightness factor of 0 or less will result in pure black.
 * A brightness factor of 2 or more will result in maximum brightness.
 */
fun adjustColorBrightness(
    color: Int,
    brightnessFactor: Float
): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    // The factor is added to the HSV value rather than multiplied, so 1.5 on a value of 0.4 gives
    // 0.9, and 0.5 gives 0.0.
    hsv[2] += (brightnessFactor - 1.0f)
    hsv[2] = max(min(hsv[2], 1.0f), 0.0f)
    return Color.HSVToColor(hsv)
}
