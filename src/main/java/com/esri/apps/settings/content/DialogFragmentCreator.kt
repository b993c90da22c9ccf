/*
 * Lets a preference supply its own dialog fragment, built from the preference's key.
 */
package com.esri.apps.settings.content

import android.support.v4.app.DialogFragment

interface DialogFragmentCreator {

    fun createDialogFragment(key: String): DialogFragment
}
