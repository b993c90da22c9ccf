package com.esri.apps.time

/**
 * Runs [block] and gives its result, or null when it throws.
 */
inline fun <T> ignore(block: () -> T): T? = try {
    // Only Exception is caught, so Errors still propagate. A block that returns null looks the
    // same as a failure.
    block()
} catch (e: Exception) {
    null
}
