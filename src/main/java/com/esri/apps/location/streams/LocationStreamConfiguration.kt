/*
 * Location stream request settings; equality drives cache sharing, and pausable selects a
 * suspendible wrapper.
 */
package com.esri.apps.location.streams

import com.esri.apps.location.Accuracy

data class LocationStreamConfiguration(
    val accuracyType: Accuracy = Accuracy.HIGH,
    val timeIntervalInMilliseconds: Long = 0,
    val distanceIntervalInMeters: Float =  0f,
    val pausable: Boolean = true)
