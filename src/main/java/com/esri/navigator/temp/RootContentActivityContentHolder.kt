/*
 * Holds content activities at the application root by marking each activity launch intent with
 * flags that clear other activities, before the base holder handles that intent.
 */
package com.esri.navigator.temp

import android.app.Activity
import android.content.Intent
import android.support.annotation.StyleRes
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.ContentActivity
import com.esri.apps.androidcore.activities.addFlagsToClearOtherActivities

/**
 * Content holder to store content activities at the root of the application.
 */
internal class RootContentActivityContentHolder(activityProvider: AsyncActivityProvider,
                                                onActivityReady: ((ContentActivity) -> Unit)? = null,
                                                @StyleRes customTheme: Int? = null
) : ContentActivityContentHolder(activityProvider, onActivityReady, customTheme) {

    override fun onCreateActivityIntent(context: Activity, intent: Intent) {
        // The flags are added before super runs so the base class receives the already flagged
        // intent.
        intent.addFlagsToClearOtherActivities()
        super.onCreateActivityIntent(context, intent)
    }
}
