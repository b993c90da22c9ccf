/*
 * Adds two Context helpers: a check that Google Play Services is usable, and a typed accessor for
 * the system location service.
 */
package com.esri.apps.androidlocation

import android.content.Context
import android.location.LocationManager

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Context.isGooglePlayServicesAvailable():Boolean {
    // Only SUCCESS counts; any other status, such as missing or outdated services, gives false.
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
}

val Context.locationManager: LocationManager
    get() = getSystemService(Context.LOCATION_SERVICE) as LocationManager
