/*
 * Provides a base preference fragment that forwards sub-screen navigation to an optional callback.
 * Preference dialogs go either to a fragment the preference builds itself or to the default
 * handling. Every dialog shown this way carries one shared tag, which lets onPause find and
 * dismiss the open dialog.
 */
package com.esri.apps.settings.content

import android.support.v4.app.DialogFragment
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceFragmentCompat
import android.support.v7.preference.PreferenceFragmentCompat.OnPreferenceStartScreenCallback
import android.support.v7.preference.PreferenceScreen

abstract class BasePreferenceFragment(
        private val onPreferenceStartScreenCallback: OnPreferenceStartScreenCallback? = null)
    : PreferenceFragmentCompat() {

    companion object {

        /**
         * Tag given to each dialog this fragment shows, so destroy can look the dialog up again.
         */
        private const val DIALOG_FRAGMENT_TAG = "android.support.v14.preference.PreferenceFragment.DIALOG"
    }

    override fun onNavigateToScreen(preferenceScreen: PreferenceScreen) {
        super.onNavigateToScreen(preferenceScreen)
        // Runs after the base navigation, and only when a callback was passed to the constructor;
        // with none, the base behaviour is all that happens.
        onPreferenceStartScreenCallback?.onPreferenceStartScreen(this, preferenceScreen)
    }

    // Preferences that create their own dialog fragment are shown through this fragment's fragment manager
    override fun onDisplayPreferenceDialog(preference: Preference) {

        if (preference is DialogFragmentCreator) {
            showDialogFragmentForPreference(
                    preference.createDialogFragment(preference.key))
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    private fun showDialogFragmentForPreference(fragment: DialogFragment) {
        fragment.setTargetFragment(this, 0)
        // fragmentManager is forced non-null, so showing a dialog while the fragment is detached
        // throws.
        fragment.show(fragmentManager!!, DIALOG_FRAGMENT_TAG)
    }

    override fun onPause() {
        super.onPause()

        // Any open tagged dialog is dismissed on every pause, so it does not stay up after the
        // screen is left.
        destroy()
    }

    private fun destroy() {
        (fragmentManager?.findFragmentByTag(DIALOG_FRAGMENT_TAG) as? DialogFragment)
                ?.dismiss()
    }
}
