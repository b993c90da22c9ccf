package com.esri.apps.commoncomponents.system

/**
 * Abstraction over hiding the soft keyboard, with an optional completion callback.
 */
interface Keyboard {

    /**
     * Dismisses the keyboard and triggers the [onHidden] callback when the keyboard is hidden.
     *
     * @param onHidden callback which is called when the keyboard is hidden */
    fun dismissKeyboard(onHidden: (() -> Unit)? = null)

}
