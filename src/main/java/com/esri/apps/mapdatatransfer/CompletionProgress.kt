/*
 * Exposes one read-only completion percentage for progress values.
 */
package com.esri.apps.mapdatatransfer

interface CompletionProgress {
    val percentageComplete: Int
}
