/*
 * Builds a preference row with an embedded switch whose checked state is kept as a boolean in the
 * preference manager's shared preferences, under its own key read from XML. Construction also
 * reads an optional delegate class name; that class is created by reflection and given this
 * preference. Each bind shows the widget frame, loads the switch from storage and installs a
 * listener that writes clicks back. Attach and detach are forwarded to the delegate, and a
 * non-null delegate summary replaces the standard one.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.content.res.TypedArray
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceViewHolder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import com.esri.apps.settings.R

/**
 * Custom preference with switch that can have a title and summary associated with it. The summary
 * text can change depending on the state of the switch.
 */
open class CompoundSwitchPreference : Preference {

    /**
     * Null when no delegate attribute is given, in which case every delegate call is skipped.
     */
    private var delegate: Delegate? = null

    /**
     * Only a Switch is handled; by the time the click arrives, isChecked already holds the toggled
     * value, so storage matches what the user sees.
     */
    val defaultClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v is Switch) {
                preferenceManager.sharedPreferences.edit().putBoolean(switchKey, v.isChecked).apply()
            }
        }
    }

    /**
     * Set in init from the required switchKey attribute and separate from the preference's own
     * key, so the switch state is stored apart from any other value of this preference.
     */
    private lateinit var switchKey: String

    interface Delegate {
        var preference : CompoundSwitchPreference
        fun onActivated()
        fun onDeactivated()
        fun getSummary(): String?
    }

    fun isSwitchChecked() : Boolean {
        val sharedPreferences = preferenceManager.sharedPreferences
        // Returns false when nothing has yet been saved under switchKey.
        return sharedPreferences.getBoolean(switchKey, false)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    override fun onAttached() {
        super.onAttached()
        delegate?.onActivated()
    }

    override fun onDetached() {
        super.onDetached()
        delegate?.onDeactivated()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        holder?.itemView?.let {
            configWidgetFrame(it)
            configSwitch(it)
        }
    }

    /**
     * Makes the frame surrounding the switch widget visible.
     */
    private fun configWidgetFrame(itemView: View) {
        val widgetFrameView = (itemView.findViewById<ViewGroup>(android.R.id.widget_frame))!!

        widgetFrameView.visibility = View.VISIBLE
    }

    private fun configSwitch(itemView: View) {
        val switch = itemView.findViewById<Switch>(R.id.eaf_compound_switch_preference_switch)!!
        // Set on every bind so that a reused view shows this preference's stored state.
        switch.isChecked = isSwitchChecked()
        switch.setOnClickListener(defaultClickListener)
    }

    override fun getSummary(): CharSequence? {
        // A delegate returning null falls back to the summary set in XML or code.
        return delegate?.getSummary() ?: super.getSummary()
    }

    /**
     * Widened to public so code outside the class can request a rebind, for instance after the
     * delegate's summary source changes.
     */
    override public fun notifyChanged() {
        super.notifyChanged()
    }

    private fun init(context: Context, attrs: AttributeSet) {
        setLayoutResource(R.layout.compound_switch_preference_layout)

        val customAttributes = context.theme.obtainStyledAttributes(
                attrs, R.styleable.CompoundSwitchPreference, 0, 0)

        val delegateAttributes = context.theme.obtainStyledAttributes(
                attrs, R.styleable.Preference, 0, 0)

        // Both arrays come from the same attrs: the delegate name from the Preference styleable,
        // the switch key from CompoundSwitchPreference.
        initDelegate(delegateAttributes)
        initSwitchKey(customAttributes)
    }

    private fun initDelegate(customAttributes: TypedArray) {
        customAttributes.getString(R.styleable.Preference_delegate)?.let {
            // Invokes the first public constructor with no arguments, so the named class must have
            // one that takes none.
            val delegate = Class.forName(it).constructors.first().newInstance() as Delegate
            delegate.preference = this
            this.delegate = delegate
        }
    }

    private fun initSwitchKey(customAttributes: TypedArray) {
        // Throws when the attribute is missing, because the switch state cannot be stored without
        // a key.
        switchKey = customAttributes.getString(R.styleable.CompoundSwitchPreference_switchKey)!!
    }
}
