/*
 * Decimal units where sizeInBytes is 1000^factor, e.g. MEGABYTE = 1,000,000.
 */
package com.esri.apps.androidcore.util

import kotlin.math.pow

enum class FileSizeUnit(factor: Int) {
    BYTE(0),
    KILOBYTE(1),
    MEGABYTE(2),
    GIGABYTE(3),
    TERABYTE(4);

    val sizeInBytes = 1000.0.pow(factor)
}
