/*
 * Lets a Handler drop every pending callback and message, since a null token matches all.
 */
package com.esri.apps.legacy

import android.os.Handler

fun Handler.clearAllCallbacks() {
    removeCallbacksAndMessages(null)
}
