/*
 * Reads a preference's content layout resource and visibility from its XML attributes once, at
 * construction.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.util.AttributeSet
import com.esri.apps.settings.R

class CustomPreferenceLayoutPropertyExtractor(context: Context, attributeSet: AttributeSet) {

    val contentLayoutId: Int
    val isVisible: Boolean

    init {
        context.theme.obtainStyledAttributes(
                attributeSet, R.styleable.Preference, 0, 0).also {
            // Defaults to 0 when contentLayout is absent.
            contentLayoutId = it.getResourceId(R.styleable.Preference_contentLayout, 0)
            // Defaults to true, so preferences without the attribute stay visible.
            isVisible = it.getBoolean(R.styleable.Preference_visible, true)
        }
    }
}
