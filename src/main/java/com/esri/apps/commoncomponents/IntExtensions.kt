package com.esri.apps.commoncomponents

/**
 * Returns a random Int in the range from 0 to this Int.
 */
fun Int.random() = (Math.random() * this).toInt()
