/*
 * Takes a preference's summary from a class named in the summary_provider XML attribute, created
 * by reflection and used as a function that returns a String.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.support.v7.preference.Preference
import android.util.AttributeSet
import com.esri.apps.settings.R

class CustomSummaryPreference : Preference {

    private lateinit var getCustomSummary : () -> String

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attributeSet: AttributeSet) {
        // The attribute is required: a missing value leaves the name null, and Class.forName then
        // throws.
        val summaryProviderClassName =
                context.theme
                .obtainStyledAttributes(attributeSet, R.styleable.CustomSummaryPreference, 0,
                        0)
                .getString(R.styleable.CustomSummaryPreference_summary_provider)

        val clazz = Class.forName(summaryProviderClassName)

        // The first public constructor must take no arguments, and the instance must be a
        // no-argument function, or construction fails.
        getCustomSummary = clazz.constructors.first().newInstance() as () -> String
    }

    /**
     * Nothing is cached; the provider is called on each read, so the summary follows whatever it
     * returns at that moment.
     */
    override fun getSummary(): CharSequence = getCustomSummary()
}
