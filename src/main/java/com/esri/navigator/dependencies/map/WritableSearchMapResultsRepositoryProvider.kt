/*
 * Factory object that creates a new WritableSearchMapResultsRepository each time it is invoked.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.searchmap.data.WritableSearchMapResultsRepository

internal object WritableSearchMapResultsRepositoryProvider :
    (() -> WritableSearchMapResultsRepository) {
    override fun invoke() = WritableSearchMapResultsRepository()
}
