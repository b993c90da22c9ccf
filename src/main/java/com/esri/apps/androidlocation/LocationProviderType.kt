/*
 * Names three location sources and maps each to the matching LocationManager provider name.
 */
package com.esri.apps.androidlocation

import android.location.LocationManager

enum class LocationProviderType {
    GPS,
    NETWORK,
    PASSIVE;

    /**
     * Because the when is exhaustive, a new constant must also get a mapping here.
     */
    fun toLocationManagerName():String {
        return when(this) {
            GPS -> LocationManager.GPS_PROVIDER
            NETWORK -> LocationManager.NETWORK_PROVIDER
            PASSIVE -> LocationManager.PASSIVE_PROVIDER
        }
    }
}
