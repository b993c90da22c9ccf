/*
 * Builds Snackbars attached to a preset view and colours their action text. It uses actionColor
 * when set, else the app's snackbar colour resource.
 */
package com.esri.apps.legacy

import android.support.annotation.ColorInt
import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.view.View

class SnackbarHelper {

    /**
     * Must be assigned before either make overload or defaultColor is used, or access throws.
     */
    lateinit var view: View

    @ColorInt
    var actionColor: Int? = null

    /**
     * Resolved again on each access from the current view's context.
     */
    private val defaultColor: Int
        get() = ContextCompat.getColor(view.context, R.color.eaf_snackbar_action_text_color)

    fun make(text: CharSequence, duration: Int): Snackbar {
        val snackbar = Snackbar.make(view, text, duration)
        configSnackbar(snackbar)
        return snackbar
    }

    fun make(@StringRes stringResId: Int, duration: Int): Snackbar {
        val snackbar = Snackbar.make(view, stringResId, duration)
        configSnackbar(snackbar)
        return snackbar
    }

    private fun configSnackbar(snackbar: Snackbar) {
        // A null actionColor falls back to the resource colour.
        snackbar.setActionTextColor(actionColor ?: defaultColor)
    }

}
