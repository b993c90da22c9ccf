/*
 * Compare splits both strings into integer lists, pads the shorter list, and returns the first
 * nonzero part comparison.
 */
package com.esri.apps.authentication

/**
 * Helper for comparing version strings made of numeric parts separated by periods.
 * A version with fewer parts is compared as if its missing parts were zero.
 */
class VersionComparator : Comparator<String> {

    override fun compare(version1: String, version2: String): Int {
        val (part1, part2) = getVersionPartsWithZeroesAdded(version1, version2)
        for ((index, int1) in part1.withIndex()) {
            // Example: "1.2" vs "1.10" becomes [1,2] vs [1,10]. Parts compare numerically, so 2 <
            // 10 gives a negative result, unlike string order.
            val compare = int1.compareTo(part2[index])
            if (compare != 0) {
                return compare
            }
        }
        // Equal after padding, so "1.0" and "1" compare as 0.
        return 0
    }

    private fun getVersionPartsWithZeroesAdded(
        version1: String,
        version2: String
    ): Pair<MutableList<Int>, MutableList<Int>> {
        val part1 = getSplitVersionParts(version1)
        val part2 = getSplitVersionParts(version2)
        when {
            part1.size < part2.size -> addZeroesForEmptySpots(part1, part2)
            part2.size < part1.size -> addZeroesForEmptySpots(part2, part1)
        }
        return Pair(part1, part2)
    }

    private fun getSplitVersionParts(version: String): MutableList<Int> {
        // Any part that is not an integer, including an empty one from "1..2", makes toInt throw
        // NumberFormatException.
        return version.split(".")
            .map { it.toInt() }
            .toMutableList()
    }

    private fun addZeroesForEmptySpots(shortParts: MutableList<Int>, longParts: List<Int>) {
        while (shortParts.size < longParts.size) {
            shortParts.add(0)
        }
    }
}
