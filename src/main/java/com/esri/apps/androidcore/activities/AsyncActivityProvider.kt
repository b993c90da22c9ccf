/*
 * Supplies an activity through a callback, possibly once one becomes available.
 */
package com.esri.apps.androidcore.activities

import android.app.Activity

interface AsyncActivityProvider {
    fun get(callback: (Activity) -> Unit)
}
