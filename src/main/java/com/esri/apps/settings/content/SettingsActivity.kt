/*
 * Hosts a settings UI whose content comes from a SettingsDelegate passed through the application's
 * activity dependency registry. start stores the delegate, the current-activity container and an
 * optional dark-mode value in that registry under fixed keys. onCreate reads them back, applies
 * the theme, registers itself in the container and shows a SettingsFragment. Opening a nested
 * screen, from a fragment callback or from the delegate's key event, replaces the shown fragment
 * with a new SettingsFragment rooted at that screen's key and puts it on the back stack. onDestroy
 * clears the container and unsubscribes from the event.
 */
package com.esri.apps.settings.content

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.support.v7.preference.PreferenceFragmentCompat
import android.support.v7.preference.PreferenceFragmentCompat.OnPreferenceStartScreenCallback
import android.support.v7.preference.PreferenceScreen
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.esri.apps.androidcore.activities.ActivityDependencyRegistry
import com.esri.apps.androidcore.activities.CurrentActivityContainer
import com.esri.apps.androidcore.application.EsriApplication
import com.esri.apps.event.observable.ObservableValue
import com.esri.apps.settings.R

class SettingsActivity : AppCompatActivity(), OnPreferenceStartScreenCallback {

    companion object {

        private const val darkModeProviderKey = "darkMode"
        private var TAG = "SettingsActivity"
        private var settingsDelegateKey =
                "settingsDelegate"
        private val rootViewId = R.id.root_container
        private var currentActivtityContainerKey =
                "currentActivityContainer"

        /**
         * The application context must be an EsriApplication, because the dependencies are stored
         * in its registry rather than in the intent.
         */
        fun start(context: Context, settingsDelegate: SettingsDelegate, currentActivityContainer: CurrentActivityContainer, isDarkModeEnabled: ObservableValue<Boolean>? = null) {
            context.startActivity(getIntent(context,
                    settingsDelegate,
                    currentActivityContainer,
                    isDarkModeEnabled))
        }

        /**
         * Registers the dependencies as a side effect and returns an intent with no extras. The
         * dark-mode value is stored only when it is non-null, so a null argument leaves that key
         * untouched.
         */
        private fun getIntent(context: Context, settingsDelegate: SettingsDelegate, currentActivityContainer: CurrentActivityContainer, isDarkModeEnabled: ObservableValue<Boolean>?): Intent {
            val intent = Intent(context, SettingsActivity::class.java)

            getActivityDependencyRegistry(context).apply {
                this.put(settingsDelegateKey, settingsDelegate)
                this.put(currentActivtityContainerKey, currentActivityContainer)
                isDarkModeEnabled?.let { put(darkModeProviderKey, isDarkModeEnabled) }
            }
            return intent
        }

        /**
         * Returns null when nothing is registered under the key, and onCreate reports that case as
         * a missing dependency.
         */
        private fun getSettingsDelegate(context: Context): SettingsDelegate? {
            return with(getActivityDependencyRegistry(context)) {
                if (this.has(settingsDelegateKey)) {
                    this.get<SettingsDelegate>(settingsDelegateKey)
                } else {
                    null
                }
            }
        }

        private fun isDarkModeEnabled(context: Context): ObservableValue<Boolean>? {
            return with(getActivityDependencyRegistry(context)) {
                if (this.has(darkModeProviderKey)) {
                    this.get<ObservableValue<Boolean>>(darkModeProviderKey)
                } else {
                    null
                }
            }
        }

        private fun getCurrentActivityContainer(context: Context): CurrentActivityContainer? {
            return with(getActivityDependencyRegistry(context)) {
                if (this.has(currentActivtityContainerKey)) {
                    this.get<CurrentActivityContainer>(currentActivtityContainerKey)
                } else {
                    null
                }
            }
        }

        private fun getActivityDependencyRegistry(context: Context): ActivityDependencyRegistry {
            return getEsriApplication(context).activityDependencyRegistry
        }

        private fun getEsriApplication(context: Context): EsriApplication {
            // The cast throws if the application class is not an EsriApplication.
            return context.applicationContext as EsriApplication
        }
    }

    /**
     * Kept in a field so that the same function instance is passed to both subscribe and
     * unsubscribe.
     */
    private val newPreferenceScreenKeyEventHandler: (Any, String?) -> Unit = { _, preferenceScreenKey ->
        startNewFragment(preferenceScreenKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate()")
        super.onCreate(savedInstanceState)

        // Theme and status bar colours are applied before setContentView, and only the value
        // current at creation is used.
        with(isDarkModeEnabled(this)) {
            this?.let {
                setDarkMode(it.value)
                setStatusBarIconColors(it.value)
            }
        }

        setContentView(R.layout.root_container)

        // Registers this activity in the shared container; onDestroy sets it back to null.
        with(getCurrentActivityContainer(this)) { this?.activity = this@SettingsActivity }

        getSettingsDelegate(this)?.apply {
            // After recreation the fragment manager still holds its back stack. The name of the
            // top entry is the screen key that startNewFragment used as the tag, so that fragment
            // is found again. For example, after opening screen key k the top entry is named k and
            // the fragment tagged k is reused. With an empty stack the root tag applies.
            val rootFragmentTag = if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name
            } else {
                SettingsFragment.FRAGMENT_TAG
            }
            // Reuses a restored fragment when one carries the tag, otherwise creates a root
            // SettingsFragment.
            val fragment = supportFragmentManager.findFragmentByTag(rootFragmentTag) ?: SettingsFragment()
            supportFragmentManager.beginTransaction()
                    .replace(rootViewId, fragment, rootFragmentTag)
                    .commit()

            // Delegate events carrying a screen key open that screen the same way
            // onPreferenceStartScreen does.
            newPreferenceScreenKeyEvent.subscribe(newPreferenceScreenKeyEventHandler)

        } ?: run { getEsriApplication(this).onActivityMissingDependency() }
    }

    override fun onDestroy() {
        super.onDestroy()

        with(getCurrentActivityContainer(this)) { this?.activity = null }
        // Both cleanup steps are skipped quietly when a dependency is no longer registered.
        with(getSettingsDelegate(this)) { this?.newPreferenceScreenKeyEvent?.unsubscribe(newPreferenceScreenKeyEventHandler) }
    }

    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat, preferenceScreen: PreferenceScreen):
            Boolean {

        startNewFragment(preferenceScreen.key)

        // Returning true tells the preference framework that the navigation was handled here.
        return true
    }

    private fun setDarkMode(isDarkModeEnabled: Boolean) {
        // Sets the process-wide default night mode, so it also applies to other AppCompat
        // activities.
        AppCompatDelegate.setDefaultNightMode(when (isDarkModeEnabled) {

            true -> AppCompatDelegate.MODE_NIGHT_YES

            else -> AppCompatDelegate.MODE_NIGHT_NO
        })
    }

    private fun setStatusBarIconColors(isDarkModeEnabled: Boolean) {
        // Light status bar icons exist only from API 23. Dark mode assigns 0, which clears every
        // system UI flag and not just the light-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isDarkModeEnabled) {
                window.decorView.systemUiVisibility = 0
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    /**
     * The screen key is passed through unchanged, so a null key becomes a null root key, a null
     * tag and a null back-stack name.
     */
    private fun startNewFragment(preferenceScreenKey: String?) {
        val newFragment = SettingsFragment()
        newFragment.arguments = Bundle().apply {
            putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, preferenceScreenKey)
        }
        // The key serves as both fragment tag and back-stack entry name, which onCreate relies on
        // to find the top fragment after recreation.
        supportFragmentManager.beginTransaction()
                .replace(rootViewId, newFragment, preferenceScreenKey)
                .addToBackStack(preferenceScreenKey)
                .commit()
    }

    /**
     * The delegate supplies the preference resource, the view changes and the group tracking. Each
     * override does nothing when the activity or the delegate is absent.
     */
    class SettingsFragment: BasePreferenceFragment() {

        companion object {

            const val FRAGMENT_TAG = "com.esri.apps.settings.content.SettingsActivity.SettingsFragment"
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
                View? {

            // Returns no view when there is no activity or no registered delegate. Otherwise the
            // default view, cast to ViewGroup, is passed to the delegate, which may change it.
            return activity?.let { activity ->
                getSettingsDelegate(activity)?.run {
                    // preferenceScreen is already set here, because the base class calls
                    // onCreatePreferences before onCreateView.
                    mutateView(preferenceScreen.key,
                               super.onCreateView(inflater, container, savedInstanceState) as ViewGroup)
                }
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            activity?.let { activity ->
                getSettingsDelegate(activity)?.apply {
                    // The delegate chooses the XML resource and the root for the given key; the
                    // screen built from them is then handed back through addPreferenceGroup.
                    val (preferenceResourceId, container) = onCreatePreferences(savedInstanceState, rootKey)

                    setPreferencesFromResource(preferenceResourceId, container)

                    addPreferenceGroup(preferenceScreen)
                }
            }
        }

        override fun onDetach() {
            super.onDetach()

            // Pairs with addPreferenceGroup by telling the delegate that the current group is
            // gone.
            activity?.let { activity ->
                getSettingsDelegate(activity)?.run { onDetachCurrentPreferenceGroup() }
            }
        }
    }
}
