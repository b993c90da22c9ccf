/*
 * Recursively sums file lengths, e.g. files of 10 and 5 bytes give 15; unlistable subdirectories
 * are skipped.
 */
package com.esri.apps.browse.models.service.creator

import java.io.File

internal fun File.calculateTotalSize() : Long? {
    return when {
        isFile ->  length()
        isDirectory ->  listFiles()?.mapNotNull { it.calculateTotalSize() }?.fold(0L) { acc, l -> acc + l }
        else -> null
    }
}
