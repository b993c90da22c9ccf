package com.esri.apps.settings.extensions

import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceGroup

/**
 * Recursively call callback on preferences in tree until preference is found with matching key.
 * Passes found preference and tree to callback and returns true to indicate preference was found.
 * If preference not found, returns false.
 */
fun PreferenceGroup.iteratePreferenceTree(targetKey: String, callback: (Preference, PreferenceGroup) -> Unit) : Boolean {
    // Searches depth-first in child order and stops at the first match, so a duplicate key deeper
    // or later is never reached.
    for (i in 0 until preferenceCount) {
        val preference = getPreference(i)

        // The callback gets the group that directly holds the match, not the group this search
        // started from.
        if (targetKey == preference.key) {
            callback(preference, this)
            return true
        } else if (preference is PreferenceGroup && preference.iteratePreferenceTree(targetKey, callback)) {
            return true
        }
    }
    return false
}

/**
 * Recursively call callback on each preference in tree
 */
fun PreferenceGroup.iteratePreferenceTree(callback: (Preference) -> Unit) {
    // Nested groups are passed to the callback twice, once by their parent's loop and once here at
    // the start of their own call.
    callback(this)
    for (i in 0 until preferenceCount) {
        val preference = getPreference(i)

        callback(preference)

        if (preference is PreferenceGroup) {
            preference.iteratePreferenceTree(callback)
        }
    }

}
