/*
 * A preference that keeps an hour and minute as a JSON string in shared preferences under its own
 * key, shows it as a short locale time in its summary, and edits it through a TimePickerDialog.
 * createDialogFragment builds a Fragment whose arguments carry the key and current time; the
 * dialog writes the chosen time through Storage and then calls the delegate's onChangeValue. A
 * shared-preference listener, registered in onAttached and removed in onDetached, calls
 * notifyChanged when this key changes. An optional Delegate named in XML can take over content
 * binding and gets attach and change callbacks.
 */
package com.esri.apps.settings.preferences

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.preference.DialogPreference
import android.support.v7.preference.PreferenceManager
import android.support.v7.preference.PreferenceViewHolder
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TimePicker

import com.esri.apps.settings.R
import com.esri.apps.settings.content.DialogFragmentCreator
import com.esri.apps.time.SimpleTime

import java.util.Calendar

@SuppressLint("RestrictedApi")
class TimePickerPreference : DialogPreference, DialogFragmentCreator {

    /**
     * Callbacks for a helper created from the XML delegate attribute; initDelegate sets preference
     * right after construction.
     */
    interface Delegate {
        var preference: TimePickerPreference

        fun onAttached()

        fun onChangeValue() {}

        fun bindContentContainer(contentContainer: ViewGroup, customContentLayoutId: Int? = null)
    }

    @SuppressLint("ValidFragment")
    class Fragment(private val preference: TimePickerPreference, private val onChange: () -> Unit) : DialogFragment(), TimePickerDialog.OnTimeSetListener {

        /**
         * Stays null when there are no arguments or no shared preferences, and then onTimeSet does
         * nothing.
         */
        private var storage: Storage? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            var time: SimpleTime? = null

            arguments?.apply {
                val preferenceKey = getString(PREFERENCE_KEY)
                val sharedPreferences = preference.sharedPreferences
                if (sharedPreferences != null) {
                    storage = Storage(sharedPreferences, preferenceKey!!).also {
                        // The persisted value wins; the time from the bundle is used only when
                        // nothing is stored under the key.
                        time = it.time ?: getSerializable(TIME) as? SimpleTime
                    }
                }
            }

            // With no time at all the dialog opens at 00:00.
            val hour = time?.hour ?: 0
            val minute = time?.minute ?: 0
            // Follows the device's 12 or 24 hour setting.
            val is24HourView = DateFormat.is24HourFormat(activity)
            return TimePickerDialog(activity, this, hour, minute, is24HourView)
        }

        override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
            storage?.apply {
                // Saved before onChange runs, so a delegate reading the time sees the new value.
                saveTime(SimpleTime(hourOfDay, minute))
                onChange()
            }
        }
    }

    internal class Storage(private val sharedPreferences: SharedPreferences, private val key: String) {
        /**
         * Read from shared preferences on every access, never cached; null when the key is absent.
         */
        val time: SimpleTime?
            get() = sharedPreferences.getString(key, null)?.run { SimpleTime.fromJson(this) }

        fun saveTime(time: SimpleTime) {
            sharedPreferences.edit().putString(key, time.toJson()).apply()
        }
    }

    /**
     * Assigning null is ignored and leaves the stored value in place.
     */
    var time: SimpleTime?
        get() = storage.time
        set(value) {
            value?.run { storage.saveTime(this) }
        }

    /**
     * Empty string when no time is stored.
     */
    override fun getSummary(): CharSequence = simpleTimeFormat.toString()

    override fun onAttached() {
        super.onAttached()
        // Must stay paired with the unregister call in onDetached.
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    override fun onDetached() {
        super.onDetached()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? = a.getString(index)

    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        // getPersistedString falls back to the default, so either the persisted or the default
        // string is written back; a non-String default writes nothing.
        val value = if (restorePersistedValue) getPersistedString(defaultValue as? String) else null
        (value ?: defaultValue as? String)?.run { persistString(this) }
    }

    override fun onAttachedToHierarchy(preferenceManager: PreferenceManager?) {
        super.onAttachedToHierarchy(preferenceManager)
        delegate?.onAttached()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        (holder?.findViewById(R.id.eaf_custom_preference_content) as? ViewGroup)?.apply {
            val layoutId = customPreferenceLayoutPropertyExtractor.contentLayoutId
            // The delegate fills the container; otherwise it is cleared first so each rebind
            // inflates one copy of the layout, not another on top.
            if (delegate != null) {
                delegate!!.bindContentContainer(this, layoutId)
            } else {
                removeAllViews()
                LayoutInflater.from(this@TimePickerPreference.context).inflate(layoutId, this)
            }
        }
    }

    override fun createDialogFragment(key: String): DialogFragment {
        return Fragment(this) { delegate?.onChangeValue() }.apply {
            arguments = Bundle().apply {
                putString(PREFERENCE_KEY, key)
                // May be null when nothing is stored yet.
                putSerializable(TIME, time)
            }
        }
    }

    fun showDialog() {
        // Takes the same path as a tap on the preference.
        onClick()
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

    private fun init(context: Context, attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.Preference, 0, 0).run {
            initDelegate(this)

            customPreferenceLayoutPropertyExtractor = CustomPreferenceLayoutPropertyExtractor(context, attrs)
            // Visibility comes from the extractor's reading of the same attributes.
            isVisible = customPreferenceLayoutPropertyExtractor.isVisible
        }
    }

    private var delegate: Delegate? = null

    private fun initDelegate(customAttributes: TypedArray) {
        // The delegate attribute names a Delegate class, created through its first public constructor
        customAttributes.getString(R.styleable.Preference_delegate)?.run {
            val delegateClass = Class.forName(this)
            val constructor = delegateClass.constructors.first()
            // newInstance is called with no arguments, so that constructor must take none, and the
            // cast fails if the class is not a Delegate.
            val delegateObject = constructor.newInstance() as Delegate
            delegateObject.preference = this@TimePickerPreference
            delegate = delegateObject
        }
    }

    /**
     * Set in init, which every constructor calls, so it is ready before onBindViewHolder.
     */
    private lateinit var customPreferenceLayoutPropertyExtractor: CustomPreferenceLayoutPropertyExtractor

    companion object {
        private const val PREFERENCE_KEY = "preferenceKey"
        private const val TIME = "time"
    }

    class SimpleTimeFormat(private val timeProvider: () -> SimpleTime?) {
        override fun toString(): String = timeProvider()?.run {
            // Today's date with the stored hour and minute; the SHORT format shows only those,
            // e.g. 14 and 5 become "2:05 PM" or "14:05" by locale.
            with(Calendar.getInstance()) {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT)?.format(timeInMillis)
            }
        } ?: ""
    }

    /**
     * The lambda reads time on each call, so the summary follows the latest stored value.
     */
    private val simpleTimeFormat = SimpleTimeFormat { time }

    private val onSharedPreferenceChangeListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            // Changes to other keys are ignored.
            if (key == getKey()) {
                notifyChanged()
            }
        }
    }

    /**
     * Built on first use, so it reads sharedPreferences and key as they are then rather than at
     * construction.
     */
    private val storage: Storage by lazy {
        Storage(sharedPreferences, key)
    }
}
