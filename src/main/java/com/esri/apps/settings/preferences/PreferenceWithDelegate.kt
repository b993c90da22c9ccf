/*
 * Preference that can hand its view binding and attach and detach events to a helper object named
 * in XML. Construction reads the delegate attribute, builds that class by reflection and gives it
 * this preference; later onBindViewHolder, onAttached and onDetached forward to it after the
 * superclass runs. Without the attribute no delegate exists and the isInitialized checks skip
 * every forward.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.content.res.TypedArray
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceViewHolder
import android.util.AttributeSet
import android.view.View

import com.esri.apps.settings.R

open class PreferenceWithDelegate : Preference {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    private fun init(attributeSet: AttributeSet) {
        context.apply {
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.Preference, 0, 0).apply {
                initDelegate(this)
            }
        }
    }

    private fun initDelegate(customAttributes: TypedArray) {
        customAttributes.getString(R.styleable.Preference_delegate)?.apply {
            // The attribute must hold a fully qualified class name; otherwise Class.forName throws
            // and the constructor fails.
            val delegateClz = Class.forName(this)

            val delegateConstuctor = delegateClz.constructors.first()

            // Uses the first public constructor with no arguments, so that constructor must be
            // parameterless and the class must implement Delegate, or newInstance or the cast
            // throws.
            val delegateCandidate = delegateConstuctor.newInstance() as Delegate

            delegateCandidate.apply {
                setPreference(this@PreferenceWithDelegate)
            }

            delegate = delegateCandidate
        }
    }

    /**
     * Contract for helpers: setPreference receives the owning preference once at construction, and
     * bindContentContainer gets the bound row's root view on each bind.
     */
    interface Delegate {
        fun setPreference(preference: Preference)
        fun getPreference(): Preference

        fun bindContentContainer(preferenceView: View)

        fun onAttached()
        fun onDetached()
    }

    /**
     * Stays uninitialized when no delegate attribute is set, which is why every use checks
     * isInitialized first.
     */
    private lateinit var delegate: Delegate

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        holder?.apply {
            if (this@PreferenceWithDelegate::delegate.isInitialized) delegate.bindContentContainer(itemView)
        }
    }

    override fun onAttached() {
        super.onAttached()

        if (::delegate.isInitialized) delegate.onAttached()
    }

    override fun onDetached() {
        super.onDetached()

        if (::delegate.isInitialized) delegate.onDetached()
    }
}
