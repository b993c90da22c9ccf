/*
 * Dismisses the soft keyboard for the shared Keyboard contract: once the async provider supplies
 * an activity, its input method manager's hide extension runs and passes onHidden through,
 * including when no keyboard needed hiding.
 */
package com.esri.apps.androidcomponents.system

import com.esri.apps.androidcomponents.activity.inputMethodManager
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.commoncomponents.system.Keyboard

class AndroidKeyboard(private val activityProvider: AsyncActivityProvider): Keyboard {

    override fun dismissKeyboard(onHidden: (() -> Unit)?) {
        activityProvider.get { activity ->
            val inputMethodManager = activity.inputMethodManager
            inputMethodManager.hide(activity, onHidden)
        }
    }
}
