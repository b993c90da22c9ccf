/*
 * Kotlin extensions on Activity for lifecycle checks, status bar colour, the content view,
 * navigation bar height, the soft keyboard and orientation. Most read or change the activity's
 * window or system services directly, and the nullable-receiver ones do nothing on a null
 * activity.
 */
package com.esri.apps.androidcomponents.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * False for a null activity and for one that is finishing or already destroyed.
 */
fun Activity?.isAlive() = this != null && !isDestroyed && !isFinishing

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun Activity?.setStatusBarColor(@ColorInt colorResId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this?.window?.statusBarColor = colorResId
    }
}

/**
 * Resolves the colour resource with ContextCompat first, then applies it; a null activity returns
 * null.
 */
fun Activity?.setStatusBarColorFromColorRes(@ColorRes colorResId: Int) =
    this?.setStatusBarColor(ContextCompat.getColor(this, colorResId))

val Activity.contentView: View?
    get() = window.decorView.findViewById<View>(android.R.id.content)

/**
 * Subtracts the usable display height from the real display height, for example 1920 minus 1794
 * gives 126. A gap of zero or less returns 0.
 */
val Activity.navigationBarHeightPx: Int
    @SuppressLint("ObsoleteSdkInt")
    get() {
    val usableHeight = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(usableHeight)

    val realHeight = DisplayMetrics()
    windowManager.defaultDisplay.getRealMetrics(realHeight)

    val diff= realHeight.heightPixels - usableHeight.heightPixels
    return when {
        diff <= 0 -> 0
        else -> diff
    }
}

val Activity.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Does nothing when no view has focus, because hiding the keyboard needs a window token from the
 * focused view.
 */
fun Activity.dismissKeyboard() {
    currentFocus?.let {
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
    }
}

val Activity.isInLandscape
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
