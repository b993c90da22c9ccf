/*
 * Switch preference whose title follows its checked state: construction reads a checked and an
 * unchecked title from the DynamicTitleTwoStatePreference styleable and starts with the unchecked
 * one. Each later setChecked call lets the superclass update the state, then swaps in the matching
 * title.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.content.res.TypedArray
import android.support.v14.preference.SwitchPreference
import android.util.AttributeSet

import com.esri.apps.settings.R

open class DynamicTitleSwitchPreference : SwitchPreference {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    private lateinit var checkedTitle: String
    private lateinit var uncheckedTitle: String

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        val nextTitle = if (checked) checkedTitle else uncheckedTitle
        title = nextTitle
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        widgetLayoutResource = R.layout.dynamic_title_switch_preference_layout

        if (attrs!= null) {
            initDynamicTitle(context.theme.obtainStyledAttributes(attrs, R.styleable.DynamicTitleTwoStatePreference, 0, 0))
        } else {
            initDynamicTitle(customAttributes = null)
        }

        // Shown until setChecked is first called; with titleChecked "On" and titleUnchecked "Off"
        // the row reads "Off" here, then "On" after setChecked(true).
        title = uncheckedTitle
    }

    private fun initDynamicTitle(customAttributes: TypedArray?) {
        // A missing attribute, or no attribute set at all, leaves that title as the empty string,
        // so the row shows a blank title in that state.
        checkedTitle = customAttributes?.getString(R.styleable.DynamicTitleTwoStatePreference_titleChecked) ?: ""

        uncheckedTitle = customAttributes?.getString(R.styleable.DynamicTitleTwoStatePreference_titleUnchecked) ?: ""
    }
}
