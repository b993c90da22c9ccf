package com.esri.navigator.location

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import com.esri.apps.core.lifecycle.LifecycleEvent
import com.esri.apps.core.lifecycle.ResumeEvent
import com.esri.apps.event.Event
import com.esri.apps.event.subscribeUntil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sends the user to the app's page in the Android settings to allow location access, and returns
 * once the app is resumed with the access allowed.
 */
class AndroidLocationSettingsPermissionHandler(
    private val activityProvider: AsyncActivityProvider,
    private val lifecycleEvent: Event<LifecycleEvent>,
    private val isLocationAccessControlledByApp: suspend () -> Boolean
) {

    suspend fun changeLocationPermissionInAndroidSettings() {
        val activity = activityProvider.get()
        val granted = CompletableDeferred<Unit>()
        // Subscribed before the settings open, because coming back from them resumes the app.
        lifecycleEvent.subscribeUntil { _, event ->
            if (event is ResumeEvent) {
                // The access check suspends, so it runs in its own coroutine and completes granted
                // only after this handler has returned.
                GlobalScope.launch { if (isLocationAccessControlledByApp()) granted.complete(Unit) }
            }
            // The subscription's end is tied to granted being complete, so a resume without access
            // allowed keeps it listening.
            granted.isCompleted
        }
        // Opens the details page of this app itself, named by its own package.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
        // Resumes only once a resume finds access allowed; coming back without allowing it leaves
        // this waiting.
        granted.await()
    }
}
