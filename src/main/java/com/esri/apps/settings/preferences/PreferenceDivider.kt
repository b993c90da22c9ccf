/*
 * Preference that only swaps in the preference_divider layout; each of its four constructors sets
 * that layout and adds no state or behavior, so the row shows whatever that layout draws.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.support.v7.preference.Preference
import android.util.AttributeSet

import com.esri.apps.settings.R

class PreferenceDivider : Preference {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutResource = R.layout.preference_divider
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutResource = R.layout.preference_divider
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        layoutResource = R.layout.preference_divider
    }

    constructor(context: Context?) : super(context) {
        layoutResource = R.layout.preference_divider
    }
}
