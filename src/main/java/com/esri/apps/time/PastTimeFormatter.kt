/*
 * Declares one operation that turns a timestamp into display text.
 */
package com.esri.apps.time

interface PastTimeFormatter {
    fun format(timestamp: Long): String
}
