/*
 * A TextView that adds the checked drawable state while isChecked is true, so state-list drawables
 * and colors can react. Setting isChecked refreshes the drawable state, which calls
 * onCreateDrawableState again. The constructors only forward to TextView.
 */
package com.esri.apps.settings.views

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.esri.apps.settings.R

class CheckableTextView : TextView {

    var isChecked = false
        set(value) {
            field = value
            // Without this refresh, drawables keep showing the old checked value until another
            // state change happens.
            refreshDrawableState()
        }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @TargetApi(21)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Requests one extra slot so mergeDrawableStates has room to add state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            val checkedState = intArrayOf(R.attr.state_checked)
            View.mergeDrawableStates(drawableState, checkedState)
        }
        return drawableState

    }

}
