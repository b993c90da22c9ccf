/*
 * ContentActivity hosts a screen whose content comes from a Delegate kept in the application's
 * dependency registry, not in the Intent. getIntent stores the delegate under a random id and puts
 * only that id, plus an optional theme, into the extras. Every lifecycle callback looks the
 * delegate up again by that id and forwards to it. ContentHolder drives this from outside: start
 * wraps its callbacks in a delegate and launches the activity, and it records the created activity
 * so clearToRootView can finish activities until that one is current.
 */
package com.esri.apps.androidcore.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.support.annotation.StyleRes
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.ViewGroup
import com.esri.apps.androidcore.R
import com.esri.apps.androidcore.application.EsriApplication
import com.esri.apps.androidcore.permission.PermissionRequestHandler
import com.esri.apps.androidcore.permission.PermissionsDelegate
import com.esri.apps.core.content.BackKeyHandler
import com.esri.apps.core.content.NavigableContentHolder
import java.util.UUID

class ContentActivity : AppCompatActivity() {

    interface Delegate {
        /**
         * With the default of false, onConfigurationChanged keeps the existing view; with true,
         * setView is called again with a null saved state.
         */
        val shouldRecreateViewOnConfigurationChange: Boolean
            get() = false

        fun onCreateActivity(contentActivity: ContentActivity) {}

        /**
         * This is the only member without a default body; it runs once from onCreate with the
         * saved state, and it may run again after a configuration change.
         */
        fun setView(contentActivity: ContentActivity, viewGroup: ViewGroup, savedInstanceState: Bundle?)

        fun onStartActivity(contentActivity: ContentActivity) {}

        fun onResumeActivity(contentActivity: ContentActivity) {}

        fun onPauseActivity(contentActivity: ContentActivity) {}

        fun onStopActivity(contentActivity: ContentActivity) {}

        fun onDestroyActivity(contentActivity: ContentActivity) {}

        fun handlePermissionResponse(requestCode: Int, response: Map<String, Boolean>) {}
    }

    class ContentHolder(
            private val asyncActivityProvider: AsyncActivityProvider,
            private val onCreateActivity: ((ContentActivity) -> Unit)? = null,
            private val onActivityReady: ((ContentActivity) -> Unit)? = null,
            private val handlePermissionResponse: ((requestCode: Int, response: Map<String, Boolean>) -> Unit)? = null,
            @StyleRes private val theme: Int? = null) : NavigableContentHolder {

        /**
         * It is set on every setView of the delegate built by start, so it holds the latest
         * ContentActivity this holder launched; clearToRootView compares the current activity
         * against it.
         */
        private var contentActivity: ContentActivity? = null

        override fun start(isRootContent : Boolean, isRecreateViewOnConfigurationChange : Boolean, callback: (ViewGroup) -> Unit) {
            asyncActivityProvider.get { activity ->
                val intent = getIntent(activity, object: Delegate {
                    override val shouldRecreateViewOnConfigurationChange =
                        isRecreateViewOnConfigurationChange
                    override fun onCreateActivity(contentActivity: ContentActivity) {
                        onCreateActivity?.let { it(contentActivity) }
                    }
                    override fun setView(contentActivity: ContentActivity, viewGroup: ViewGroup, savedInstanceState: Bundle?) {
                        // The activity is recorded before the callbacks run, so a clearToRootView
                        // issued from onActivityReady or from callback already sees it as the
                        // root.
                        this@ContentHolder.contentActivity = contentActivity
                        onActivityReady?.let { it(contentActivity) }
                        callback(viewGroup)
                    }
                    override fun handlePermissionResponse(requestCode: Int, response: Map<String, Boolean>) {
                        handlePermissionResponse?.let { it(requestCode, response) }
                    }
                }, theme)
                if (isRootContent) {
                    intent.addFlagsToClearOtherActivities()
                }
                activity.startActivity(intent)
            }
        }

        override fun clearToRootView(callback: (() -> Unit)?) {
            asyncActivityProvider.get { activity ->
                if (activity != contentActivity) {
                    // Each pass finishes the current activity and retries once the next one is
                    // ready. For example, with two activities above the recorded one, it finishes
                    // both and then invokes callback.
                    asyncActivityProvider.finishAndDoWhenReady { clearToRootView(callback) }
                } else {
                    callback?.invoke()
                }
            }
        }
    }

    var isDarkModeEnabled: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate()")
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        val theme = getCustomTheme(intent)
        if (theme != null) setTheme(theme)

        super.onCreate(savedInstanceState)

        // onCreateActivity runs before the layout is inflated. When no delegate is registered
        // under the intent's id, the activity finishes without showing content.
        val delegate = getDelegate(this)
        delegate?.onCreateActivity(this)

        setContentView(R.layout.root_container)

        if (delegate != null) {
            val rootView = findViewById<ViewGroup>(R.id.root_container)
            delegate.setView(this, rootView, savedInstanceState)
        } else {
            finish()
        }
    }

    override fun onStart() {
        Log.d(TAG, "onStart()")
        super.onStart()

        getDelegate(this)?.onStartActivity(this)
    }

    override fun onResume() {
        Log.d(TAG, "onResume()")

        super.onResume()
        getDelegate(this)?.onResumeActivity(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        Log.d(TAG, "onConfigurationChanged()")

        super.onConfigurationChanged(newConfig)

        val delegate = getDelegate(this)
        if (delegate != null && delegate.shouldRecreateViewOnConfigurationChange) {
            val rootView = findViewById<ViewGroup>(R.id.root_container)
            // The view is rebuilt in the same root container, with no saved state.
            delegate.setView(this, rootView, null)
        }
    }

    override fun onPause() {
        Log.d(TAG, "onPause()")

        super.onPause()
        getDelegate(this)?.onPauseActivity(this)
    }

    override fun onStop() {
        Log.d(TAG, "onStop()")

        super.onStop()
        getDelegate(this)?.onStopActivity(this)
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy()")

        super.onDestroy()

        val delegate = getDelegate(this)
        if (delegate != null) {
            delegate.onDestroyActivity(this)
            // A finished activity is not created again, so its registry entry is released; one
            // destroyed only to be recreated keeps it.
            if (isFinishing) getUniqueId(intent)?.let { getActivityDependencyRegistry(this).remove(it) }
        } else {
            // A destroyed activity with no registered delegate is reported to the application
            // instead.
            getEsriApplication(this).onActivityMissingDependency()
        }
    }

    override fun onBackPressed() {
        // The application gets the first chance to consume back. After that,
        // BackKeyHandler.backKeyHandlers are tried in reverse list order, stopping at the first
        // that returns true. The default back behaviour runs only if none of them consumed it.
        if (!getEsriApplication(this).onActivityBackPressed()) {
            if (!BackKeyHandler.backKeyHandlers.reversed().any { it.invoke() }) {
                super.onBackPressed()
            }
        }
    }

    var permissionsDelegate: PermissionsDelegate? = null
    var permissionRequestHandler: PermissionRequestHandler? = null
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The delegate receives the raw arrays; the handler and the activity delegate receive the
        // converted map.
        permissionsDelegate?.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Permissions are paired by position with grant results. For example, [A, B] with
        // [GRANTED, DENIED] becomes {A=true, B=false}. If a name is repeated, toMap keeps the last
        // value.
        val permissionsResponse = permissions.zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap()

        // Notify handler of results
        permissionRequestHandler?.finishRequest(requestCode, permissionsResponse)

        // Notify delegate of results
        getDelegate(this)?.handlePermissionResponse(requestCode, permissionsResponse)
    }

    companion object {
        private const val TAG = "ContentActivity"

        private const val themeKey = "theme"
        private const val uniqueIdIntentKey = "uniqueId"

        fun start(context: Context, delegate: Delegate, @StyleRes theme: Int? = null) {
            context.startActivity(getIntent(context, delegate, theme))
        }

        fun getIntent(context: Context, delegate: Delegate, @StyleRes theme: Int? = null): Intent {
            // A fresh UUID per intent means each launch gets its own registry entry, even when the
            // same delegate object is reused.
            val uniqueId = UUID.randomUUID().toString()
            val intent = Intent(context, ContentActivity::class.java)
            intent.putExtra(uniqueIdIntentKey, uniqueId)

            if (theme != null) intent.putExtra(themeKey, theme)

            // The delegate stays in the registry until onDestroy sees isFinishing.
            getActivityDependencyRegistry(context).put(uniqueId, delegate)
            return intent
        }

        private fun getUniqueId(intent: Intent): String? {
            return intent.getStringExtra(uniqueIdIntentKey)
        }

        private fun getCustomTheme(intent: Intent): Int? {
            return when {
                // The 0 fallback is never returned, because hasExtra is checked first.
                intent.hasExtra(themeKey) -> intent.getIntExtra(themeKey, 0)
                else -> null
            }
        }

        private fun getDelegate(activity: Activity): Delegate? {
            val intent = activity.intent
            val delegate = getUniqueId(intent)?.let { uniqueId ->
                getActivityDependencyRegistry(activity).run {
                    // The has check turns a missing entry into null. An entry under the id that is
                    // not a Delegate makes the cast throw.
                    if (has(uniqueId)) get(uniqueId) as Delegate
                    else null
                }
            }
            return delegate
        }

        private fun getActivityDependencyRegistry(context: Context) = getEsriApplication(context).activityDependencyRegistry

        /**
         * The application object must be an EsriApplication, otherwise this cast throws.
         */
        private fun getEsriApplication(context: Context) = context.applicationContext as EsriApplication
    }
}
