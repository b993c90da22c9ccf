package com.esri.apps.androidcore.activities

import android.content.Intent

/**
 * Sugary extension for more readable intent flag adding.
 */
fun Intent.addFlagsToClearOtherActivities() {
    // CLEAR_TASK only takes effect together with NEW_TASK, so the target starts a fresh task with
    // all other activities removed.
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
}
