/*
 * Converts epoch milliseconds to display text; each implementation picks its own layout.
 */
package com.esri.navigator.formatting.time

interface TimeFormatter {
    fun format(timestampMillis: Long): String
}
