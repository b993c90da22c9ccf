/*
 * Small Context extensions that query system services, resources and sticky broadcasts afresh on
 * each call, with no caching. Where a service or value can be missing, the result becomes false,
 * null or a default.
 */
package com.esri.apps.androidcomponents.system

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import com.esri.apps.androidcomponents.R
import com.esri.apps.androidcore.context.connectivityManager
import com.esri.apps.androidcore.context.restrictionsManager

/**
 * Key read from the managed application restrictions bundle.
 */
private const val APP_RESTRICTION_PORTAL_URL = "portalURL"

fun Context.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

fun Context.isLocationPermissionGranted(): Boolean {
    return this.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
}

val Context.networkInfo: NetworkInfo?
    get() {
        val connectivityManager = this.connectivityManager
        return connectivityManager.activeNetworkInfo
    }

val Context.hasInternetConnection: Boolean
    get() = this.networkInfo?.isConnectedOrConnecting ?: false

/**
 * isTablet and isPhone read the same boolean resource, so exactly one of them is true for a given
 * configuration.
 */
fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.is_smallest_width_larger_than_600dp)
}

fun Context.isPhone(): Boolean {
    return !resources.getBoolean(R.bool.is_smallest_width_larger_than_600dp)
}

val Context.portalUrlFromAppRestrictions: String?
    get() {
        val rm = this.restrictionsManager
        // Null when the restrictions manager, its bundle or the key is missing.
        return rm?.applicationRestrictions?.getString(APP_RESTRICTION_PORTAL_URL, null)
    }

fun Context.pixelsToDp(px: Int): Float {
    // Divides by the density scale, densityDpi over the 160 dpi default: at 480 dpi the scale is
    // 3, so 300 px becomes 100 dp.
    return px / (this.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
}

fun Context.canHandleIntent(intent: Intent): Boolean {
    val packageManager = this.packageManager
    // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which an
    // implicit startActivity needs.
    return packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
}

val Context.batteryIntent: Intent?
    get() = registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))

val Context.batteryPercent: Double
    get() {
        val batteryIntent = this.batteryIntent
        var batteryPct = 0.0
        if (null != batteryIntent) {
            // A missing or non-Int level or scale leaves the result at 0.0. Level 45 on scale 100
            // gives 45.0.
            val level = batteryIntent.extras.get(BatteryManager.EXTRA_LEVEL) as? Int
            if (null != level) {
                val scale = batteryIntent.extras.get(BatteryManager.EXTRA_SCALE) as? Int
                if (null != scale) {
                    batteryPct = (level / scale.toDouble()) * 100
                }
            }
        }
        return batteryPct
    }

val Context.batteryStatus: Int
    get() {
        val batteryIntent = this.batteryIntent
        // With no battery broadcast, or no status extra, the result is BATTERY_STATUS_UNKNOWN.
        return batteryIntent?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                ?: BatteryManager.BATTERY_STATUS_UNKNOWN
    }

val Context.defaultSharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)
