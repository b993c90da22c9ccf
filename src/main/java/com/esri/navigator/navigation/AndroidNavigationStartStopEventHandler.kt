/*
 * Handles navigation start and stop events, given as a sender and a flag, by recoloring the status
 * bar and keeping the screen awake while navigating. Each event launches a main-thread coroutine,
 * which suspends until the activity provider yields an activity and then applies the status bar
 * change followed by the screen flag. Stopping undoes both: it restores the status bar through the
 * same color manager and clears the flag. The handler passes itself to the color manager in both
 * the set and restore calls.
 */
package com.esri.navigator.navigation

import android.app.Activity
import android.view.WindowManager
import com.esri.apps.androidcomponents.system.StatusBarColorManager
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AndroidNavigationStartStopEventHandler(
    private val asyncActivityProvider: AsyncActivityProvider,
    private val navigationContentStyle: NavigationContentStyle
) : Function2<Any, Boolean, Unit> {

    /**
     * One lazily created instance serves both the set calls on start and the restore call on stop.
     */
    private val statusBarColorManager by lazy { StatusBarColorManager() }

    /**
     * The sender is ignored, and only the flag selects the branch.
     */
    override fun invoke(sender: Any, isNavigating: Boolean) {
        when (isNavigating) {
            true -> onStartNavigation()
            false -> onStopNavigation()
        }
    }

    private fun onStartNavigation() {
        // The main dispatcher keeps the window and status bar changes on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            val activity: Activity = getActivity()
            updateStatusBar(activity, true)
            updateScreenDimStatus(activity, true)
        }
    }

    private fun onStopNavigation() {
        GlobalScope.launch(Dispatchers.Main) {
            val activity: Activity = getActivity()
            updateStatusBar(activity, false)
            updateScreenDimStatus(activity, false)
        }
    }

    private fun updateStatusBar(activity: Activity, isNavigating: Boolean) {
        if (isNavigating) {
            val statusBarColor = navigationContentStyle.statusBarColor
            // The style's flag chooses light or dark icons, and the same status bar color is used
            // either way.
            if (navigationContentStyle.isLightStatusBarIcons) {
                statusBarColorManager.setStatusBarColorWithLightIcons(activity, statusBarColor, this)
            } else {
                statusBarColorManager.setStatusBarColorWithDarkIcons(
                    activity,
                    statusBarColor,
                    this
                )
            }
        } else {
            statusBarColorManager.restore(activity, this)
        }
    }

    private fun updateScreenDimStatus(activity: Activity, isNavigating: Boolean) {
        with(activity.window) {
            if (isNavigating) {
                // FLAG_KEEP_SCREEN_ON keeps the screen from dimming or turning off while this
                // window is visible, until the stop branch clears it.
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * Suspends until the provider supplies an activity.
     */
    private suspend fun getActivity(): Activity = asyncActivityProvider.get()
}
