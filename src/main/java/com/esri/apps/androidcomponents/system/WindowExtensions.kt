/*
 * Switches a window between edge-to-edge layout with a transparent status bar and normal layout,
 * the second clearing the flags the first sets.
 */
package com.esri.apps.androidcomponents.system

import android.graphics.Color
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.Window

fun Window.setFullscreenWithTransparentStatusBar() {
    val decorView = this.getDecorView()
    decorView.systemUiVisibility = 1280 // SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    this.setFlags(512, 512) // FLAG_LAYOUT_NO_LIMITS
    statusBarColor = Color.TRANSPARENT
}

fun Window.setNormalScreenWithStatusBarColor(@ColorRes newStatusBarColor: Int?) {
    val decorView = this.getDecorView()
    // Zero clears every system UI flag, not only the two the fullscreen variant sets.
    decorView.systemUiVisibility = 0
    this.clearFlags(512) // FLAG_LAYOUT_NO_LIMITS
    // A null color keeps the current status bar color.
    if (null != newStatusBarColor) {
        statusBarColor = ContextCompat.getColor(context, newStatusBarColor)
    }
}
