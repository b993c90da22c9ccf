/*
 * Shows a preference whose body is any layout chosen in XML. Construction reads the content layout
 * id and visibility through CustomPreferenceLayoutPropertyExtractor and applies the visibility at
 * once. Each bind inflates a fresh copy of that layout into the content container.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceViewHolder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.esri.apps.settings.R

class CustomLayoutPreference : Preference {

    private lateinit var customPreferenceLayoutPropertyExtractor : CustomPreferenceLayoutPropertyExtractor

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        (holder?.findViewById(R.id.eaf_custom_preference_content) as? ViewGroup)?.let { contentContainer ->
            contentContainer.removeAllViews()
            // The container is cleared first so that rebinding a reused view does not stack
            // copies; attachToRoot is false because addView attaches the view on the next line.
            val view = LayoutInflater.from(context).inflate(customPreferenceLayoutPropertyExtractor.contentLayoutId, contentContainer, false)
            contentContainer.addView(view)
        }
    }

    private fun init(context: Context, attrs: AttributeSet) {
        customPreferenceLayoutPropertyExtractor = CustomPreferenceLayoutPropertyExtractor(context, attrs).also {
            // Visibility is applied only here; contentLayoutId is kept for binding.
            isVisible = it.isVisible
        }
    }

}
