package com.esri.apps.settings.content

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceGroup
import android.view.View
import android.view.ViewGroup

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.settings.extensions.iteratePreferenceTree

import java.util.Stack

/**
 * Base for a settings screen that registers itself as the click and change listener on every
 * preference of each group it is given, and tracks nested groups as a stack whose top is the group
 * on display.
 */
abstract class SettingsDelegate : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private val preferenceGroups: Stack<PreferenceGroup> = Stack()

    /**
     * To be invoked in [PreferenceFragmentCompat.onCreatePreferences].
     * Returns the settings resource id and the key of the preference screen to load.
     *
     * @param savedInstanceState Optional saved instance state.
     * @param rootKey Key of the preference screen that you want to load.
     */
    fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?): Pair<Int, String?> {
        val (settingsResourceId, preferenceScreenKey) = getSettingsResIdAndPreferenceScreenKey(rootKey)
        return Pair(settingsResourceId, preferenceScreenKey)
    }

    protected val _newPreferenceScreenKeyEvent: RaisableEvent<String> = RaisableEventImpl()
    val newPreferenceScreenKeyEvent: Event<String> = _newPreferenceScreenKeyEvent

    protected abstract fun getSettingsResIdAndPreferenceScreenKey(rootKey: String?): Pair<Int, String?>

    protected abstract val preferencesToNotifyOnChange: List<String>

    /**
     * The top of the stack, or null before any group is added or after every group has been
     * detached.
     */
    protected val preferenceGroup: PreferenceGroup?
        get() = if (preferenceGroups.isNotEmpty())
            preferenceGroups.peek()
        else null

    /**
     * Adds listeners to the preference group, adds it to the list of preference groups and performs the action
     * specified in [onChangePreferenceGroup] on it.
     *
     * @property preferenceGroup preference group to be added.
     */
    fun addPreferenceGroup(preferenceGroup: PreferenceGroup) {
        // Listeners are attached before the group is pushed and before onChangePreferenceGroup
        // runs, so an override already sees a group whose preferences report to this delegate.
        addListenersToPreferenceGroup(preferenceGroup)
        preferenceGroups.add(preferenceGroup)
        onChangePreferenceGroup(preferenceGroup)
    }

    /**
     * Removes the current [PreferenceGroup] and performs the action specified in [onChangePreferenceGroup] on the next PreferenceGroup.
     */
    fun onDetachCurrentPreferenceGroup() {
        // Popping an empty stack is skipped, and onChangePreferenceGroup only runs if a group is
        // left beneath the one removed.
        removeCurrentPreferenceGroup()
        notifyCurrentPreferenceGroupChange()
    }

    /**
     * Allows an implementing class to mutate the root settings screen view (e.g add headers/footers).
     */
    open fun mutateView(preferenceScreenKey: String?, preferencesView: ViewGroup): View {
        return preferencesView
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        return false
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // the change is notified later, on the main thread.
        Handler(Looper.getMainLooper()).post {
            preference.key.let {
                // Only keys listed in preferencesToNotifyOnChange reach notifyChange; a preference
                // with a null key never matches a list of non-null strings.
                if (preferencesToNotifyOnChange.contains(it))
                    notifyChange(preference, newValue)
            }
        }
        // Always accepts the change; notifyChange cannot veto it.
        return true
    }

    protected abstract fun notifyChange(preference: Preference, newValue: Any?)

    protected open fun onChangePreferenceGroup(preferenceGroup: PreferenceGroup) {}

    private fun removeCurrentPreferenceGroup() {
        if (preferenceGroups.isNotEmpty())
            preferenceGroups.pop()
    }

    private fun notifyCurrentPreferenceGroupChange() {
        if (preferenceGroups.isNotEmpty())
            onChangePreferenceGroup(preferenceGroups.peek())
    }

    /**
     * Walks the whole tree via iteratePreferenceTree, so preferences in nested groups get the
     * listeners too.
     */
    private fun addListenersToPreferenceGroup(preferenceGroup: PreferenceGroup) =
            preferenceGroup.iteratePreferenceTree {
                it.onPreferenceClickListener = this
                it.onPreferenceChangeListener = this
            }

}
