/*
 * Builds themed alert dialog builders for an activity that is obtained asynchronously. The builder
 * is handed to a callback, not returned.
 */
package com.esri.apps.legacy.dialog

import android.app.Activity
import android.support.v7.app.AlertDialog
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.legacy.R

class AlertDialogBuilderFactory(
    private val activityProvider: AsyncActivityProvider,
    private val theme: Int = R.style.eaf_alert_dialog_theme) {

    fun createAlertDialogBuilder(callback: (AlertDialog.Builder) -> Unit) {
        // The builder exists only once the provider supplies an activity, so callers must do their
        // dialog work inside the callback.
        activityProvider.get { callback(createAlertDialogBuilder(it)) }
    }

    private fun createAlertDialogBuilder(activity: Activity): AlertDialog.Builder =
        AlertDialog.Builder(activity, theme);
}
