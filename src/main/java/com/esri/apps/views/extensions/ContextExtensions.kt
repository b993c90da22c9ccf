/*
 * Resolves theme attributes and reads the platform status bar height.
 */
package com.esri.apps.views.extensions

import android.content.Context
import android.util.TypedValue

inline fun Context.resolveThemeAttribute(themeAttribute: Int) = TypedValue().apply {
    // Passing true resolves references, so the TypedValue holds the final value.
    theme.resolveAttribute(themeAttribute, this, true)
}

inline val Context.statusBarHeight: Int?
    get() {
        // An identifier of 0 means the dimension is absent, and the getter then returns null.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else null
    }
