/*
 * Wraps a runtime SuggestResult and exposes its label as the suggestion text. Equality and hashing
 * are delegated to the wrapped result.
 */
package com.esri.apps.asalquartz.geocode

import com.esri.apps.asal.geocode.Suggestion
import com.esri.arcgisruntime.tasks.geocode.SuggestResult

/**
 * Provides a wrapper to the ArcGIS SDK's [SuggestResult] class.
 */
class AndroidQuartzSuggestion internal constructor(
    val runtimeSuggestResult: SuggestResult
) : Suggestion {

    /**
     * text to display for suggestion.
     */
    override val text: String get() = runtimeSuggestResult.label

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes rejects null and any other type before the cast below.
        if (javaClass != other?.javaClass) return false

        other as AndroidQuartzSuggestion
        // Two separate wrappers of equal runtime results count as equal.
        return runtimeSuggestResult == other.runtimeSuggestResult
    }

    /**
     * Multiplying by 31 keeps this consistent with equals, because equal wrapped results give
     * equal hashes.
     */
    override fun hashCode() = runtimeSuggestResult.hashCode() * 31
}
