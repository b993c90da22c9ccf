/*
 * Picks a file-size unit for a byte count and formats the count in that unit with an abbreviation
 * from string resources. getReadableFileSize uses the given unit or asks getReadableFileSizeUnit
 * for one, then formatSize divides the size and formats it.
 */
package com.esri.apps.androidcore.util

import com.esri.apps.androidcore.R
import com.esri.apps.androidcore.resources.ResourceProvider

private const val THOUSAND_BYTES = 1000

object FileUtils {

    private val resourceIds = mapOf(
        FileSizeUnit.BYTE to R.string.file_size_abbreviation_byte,
        FileSizeUnit.KILOBYTE to R.string.file_size_abbreviation_kilobyte,
        FileSizeUnit.MEGABYTE to R.string.file_size_abbreviation_megabyte,
        FileSizeUnit.GIGABYTE to R.string.file_size_abbreviation_gigabyte,
        FileSizeUnit.TERABYTE to R.string.file_size_abbreviation_terabyte)

    /**
     * Calculates the best file size unit given the size of the file (bytes). Returns null if [size] is negative.
     */
    fun getReadableFileSizeUnit(size: Long): FileSizeUnit? {
        if (size < 0) return null
        // Tries units from largest to smallest and takes the first one the size strictly exceeds:
        // 8,237 exceeds 1,000 but not 1,000,000, giving KILOBYTE; exactly 1,000 stays BYTE, and
        // sizes of 0 or 1 fall through to BYTE.
        return FileSizeUnit.values().toList().asReversed().firstOrNull { size > it.sizeInBytes }
                ?: FileSizeUnit.BYTE
    }

    /**
     * Returns a readable file size string.
     *
     * Ex: 8,237 bytes -> 8.2 KB
     */
    fun getReadableFileSize(
        resourceProvider: ResourceProvider,
        size: Long,
        unit: FileSizeUnit? = null,
        showUnitAbbreviation: Boolean = true
    ): String {
        val fileSizeUnit = unit ?: getReadableFileSizeUnit(size)
        return if (fileSizeUnit == null) {
            // Only a negative size with no unit given ends up here.
            resourceProvider.getString(R.string.file_size_abbreviation_unknown)
        } else {
            formatSize(resourceProvider, size, fileSizeUnit, showUnitAbbreviation)
        }
    }

    private fun formatSize(
        resourceProvider: ResourceProvider,
        size: Long,
        unit: FileSizeUnit,
        showUnitAbbreviation: Boolean,
        numericFormat: String = "%3.1f"
    ): String {
        // E.g. 8,237 / 1,000 = 8.237, which "%3.1f" renders as 8.2 using the default locale's
        // decimal separator.
        val formattedValue = size / unit.sizeInBytes

        return if (showUnitAbbreviation) {
            val formatString = "$numericFormat %s"
            // Cannot fail, because resourceIds has an entry for each FileSizeUnit.
            val resId = resourceIds[unit]!!
            String.format(formatString, formattedValue, resourceProvider.getString(resId))
        } else {
            String.format(numericFormat, formattedValue)
        }
    }
}
