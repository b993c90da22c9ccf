/*
 * Implements every LocationListener callback as an empty method. Subclasses override only what
 * they need, for example just onLocationChanged.
 */
package com.esri.apps.androidlocation

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

open class SimpleLocationListener: LocationListener {
    override fun onLocationChanged(location: Location) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
    }
}
