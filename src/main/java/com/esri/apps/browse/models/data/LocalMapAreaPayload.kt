/*
 * Wraps one mobile map package as a value with generated equality.
 */
package com.esri.apps.browse.models.data

import com.esri.arcgisruntime.mapping.MobileMapPackage

data class LocalMapAreaPayload(
    val mobileMapPackage: MobileMapPackage
)
