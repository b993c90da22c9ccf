/*
 * Opens the given settings intent from an activity, falling back to the general settings screen
 * when nothing handles it.
 */
package com.esri.navigator.dependencies.map

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings

internal class TextToSpeechSettingsLauncher(private val settingIntent: Intent) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        try {
            activity.startActivity(settingIntent)
        } catch (e: ActivityNotFoundException) {
            // This changes the stored intent itself, so later calls go straight to general
            // settings.
            settingIntent.action = Settings.ACTION_SETTINGS
            activity.startActivity(settingIntent)
        }
    }
}
