/*
 * Turns off the shifting layout of a BottomNavigationView by finding its menu view and setting a
 * private flag on it to false through reflection. Any failure is logged, not thrown.
 */
package com.esri.apps.views.extensions

import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.util.Log

inline fun BottomNavigationView.disableShiftingMode() {
    try {
        val menuView = findChild<BottomNavigationMenuView> { it is BottomNavigationMenuView } ?: return
        menuView.javaClass.getDeclaredField("mShiftingMode").apply {
            isAccessible = true
            setBoolean(menuView, false)
            isAccessible = false
        }
    } catch (t: Throwable) {
        Log.e("BottomNavigationViewExt", "Failed to disable shift mode", t)
    }
}
