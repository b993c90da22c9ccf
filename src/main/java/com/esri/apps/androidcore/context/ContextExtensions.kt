/*
 * Adds Context extension properties that fetch Android system services and read device state;
 * nothing is cached, so each read calls getSystemService or the resources again. Lookups with a
 * safe cast yield null when the service is absent, while those with a plain cast throw instead.
 * The orientation and Wi-Fi checks build on the windowManager and connectivityManager properties.
 */
package com.esri.apps.androidcore.context

import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.RestrictionsManager
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.storage.StorageManager
import android.view.Surface
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import java.util.Locale

/** 剪贴板管理器 */
val Context.clipboardManager: ClipboardManager? get() = this.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

/** 获取当前资源配置的语言区域 */
val Context.currentLocale: Locale get() = when {
    // From API 24 index 0 of the LocaleList is the top preference, e.g. [fr-FR, en-US] gives
    // fr-FR; older versions read the single deprecated locale.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> resources.configuration.locales[0]
    else                                           -> resources.configuration.locale
}

/**
 * Nullable: returns null below API 21, where the restrictions service does not exist.
 */
val Context.restrictionsManager get() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        getSystemService(Context.RESTRICTIONS_SERVICE) as? RestrictionsManager
    else null

/** 获取APP的名称 */
val Context.appName: String get() = getString(applicationInfo.labelRes)

val Context.inputMethodManager get() = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

val Context.locationManager get() = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
val Context.windowManager get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager
val Context.sensorManager get() = getSystemService(Context.SENSOR_SERVICE) as SensorManager
val Context.notificationManager get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
val Context.isLandscapeOrientation: Boolean
    get(){
        // Rotation 90 or 270 counts as landscape; 0 or 180 as portrait.
        val rotation = windowManager.defaultDisplay.rotation
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    }
val Context.isPortraitOrientation get() = !isLandscapeOrientation

val Context.connectivityManager get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
/** 是否是wifi状态 */
@Suppress("DEPRECATION")
val Context.isWifiConnected: Boolean
    get(){
        // No active network gives a null info and so false.
        val info = connectivityManager.activeNetworkInfo
        return info != null && info.type == ConnectivityManager.TYPE_WIFI
    }

val Context.storageManager get() = getSystemService(Context.STORAGE_SERVICE) as StorageManager
val Context.downloadManager get() = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
