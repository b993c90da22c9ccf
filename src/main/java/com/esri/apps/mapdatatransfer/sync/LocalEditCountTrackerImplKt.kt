@file:JvmName("LocalEditCountTrackerImplKt")

package com.esri.apps.mapdatatransfer.sync

import com.esri.apps.asalquartz.await
import com.esri.apps.core.logDebug
import com.esri.arcgisruntime.data.ArcGISFeatureTable

/**
 * @return the number of local edits of the feature table.
 * That is, the sum of the counts of adds, updates, and deletes.
 */
internal suspend fun ArcGISFeatureTable.calculateLocalEditCount(): Long {
    // Adds, updates and deletes are awaited one at a time; a failing count stops the calculation
    // with no partial total.
    val addedFeatureCount = addedFeaturesCountAsync.await()
    val updatedFeatureCount = updatedFeaturesCountAsync.await()
    val deletedFeatureCount = deletedFeaturesCountAsync.await()
    logDebug(this, "calculateLocalEditCount: $tableName added=$addedFeatureCount updated=$updatedFeatureCount deleted=$deletedFeatureCount")
    // The three counts are summed before widening to Long, so the widening does not guard the sum
    // itself against overflow.
    return (addedFeatureCount + updatedFeatureCount + deletedFeatureCount).toLong()
}
