/*
 * Preference used as vertical spacing: each constructor sets a dedicated layout, then reads a
 * paddingHeight dimension and a visibility flag from the XML attributes, and every bind forces the
 * row's height to that dimension.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceViewHolder
import android.util.AttributeSet

import com.esri.apps.settings.R

class PaddingPreference : Preference {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutResource = R.layout.padding_preference_layout
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutResource = R.layout.padding_preference_layout
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutResource = R.layout.padding_preference_layout

        init(context, attrs)
    }

    /**
     * Pixels, already scaled by getDimension; stays 0 when the attribute is absent, which binds a
     * zero-height row.
     */
    private var paddingHeight: Float = 0.0f

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        holder?.itemView?.apply {
            val layoutParams = layoutParams

            // toInt truncates, so a dimension of 12.75px gives a 12px-tall row.
            layoutParams.height = paddingHeight.toInt()

            // Setting the params again asks the view to lay out anew, so the changed height takes
            // effect.
            setLayoutParams(layoutParams)
        }
    }

    private fun init(context: Context, attributeSet: AttributeSet) {
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.Preference, 0, 0).apply {
            paddingHeight = getDimension(R.styleable.Preference_paddingHeight, 0.0f)
        }

        // Visibility is taken from CustomPreferenceLayoutPropertyExtractor over the same attribute
        // set.
        isVisible = CustomPreferenceLayoutPropertyExtractor(context, attributeSet).isVisible
    }
}
