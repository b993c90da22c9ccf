package com.esri.apps.asal.location

/** Does the specified location come before this one?  */
fun Location.isNewerThan(otherLocation: Location): Boolean {
    // Subtracts and compares to zero rather than comparing directly; equal timestamps give false
    // here and in isOlderThan, so neither location counts as newer. Despite the doc comment, true
    // means this location is later than the other.
    return timestampMillis - otherLocation.timestampMillis > 0
}

/** Does the specified location come after this one?  */
fun Location.isOlderThan(otherLocation: Location): Boolean {
    // True means this location is earlier than the other, for example 1000 against 1500 gives
    // minus 500.
    return timestampMillis - otherLocation.timestampMillis < 0
}
