/*
 * Keeps a date preference that stores a SimpleDate as JSON text in SharedPreferences under the
 * preference key, and shows it in the summary as a short date in the default locale.
 * createDialogFragment builds a Fragment whose arguments carry the key, any day offsets from the
 * XML attributes and the current date. The Fragment opens a DatePickerDialog, saves the picked
 * date through its own Storage and then calls the delegate's onChangeValue. While attached, the
 * preference listens for SharedPreferences writes to its key and calls notifyChanged, so the
 * summary is redrawn. A Delegate class named in XML is created by reflection and can take over
 * binding of the content container.
 */
package com.esri.apps.settings.preferences

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.preference.DialogPreference
import android.support.v7.preference.PreferenceManager
import android.support.v7.preference.PreferenceViewHolder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import com.esri.apps.settings.R
import com.esri.apps.settings.content.DialogFragmentCreator
import com.esri.apps.time.SimpleDate
import java.text.DateFormat
import java.util.Calendar

class DatePickerPreference : DialogPreference, DialogFragmentCreator {

    /**
     * Implemented by a class named in the delegate XML attribute. The preference is assigned right
     * after construction, onAttached runs from onAttachedToHierarchy, and onChangeValue runs after
     * the dialog saves a date.
     */
    interface Delegate {
        var preference: DatePickerPreference
        fun onAttached()
        fun onChangeValue() {}
        fun bindContentContainer(contentContainer: ViewGroup, customContentLayoutId: Int? = null)
    }

    /**
     * Takes the preference and the change callback as constructor arguments rather than reading
     * them from its arguments bundle.
     */
    @SuppressLint("ValidFragment")
    class Fragment(private val preference: DatePickerPreference, private val onChange: () -> Unit): DialogFragment(), DatePickerDialog.OnDateSetListener {
        /**
         * Stays null when the preference has no SharedPreferences; onDateSet then neither saves
         * nor calls onChange.
         */
        private var storage: Storage? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            var date: SimpleDate? = null
            var minimumDateDelta: Int? = null
            var maximumDateDelta: Int? = null

            // The stored value wins; the DATE argument, captured when the fragment was built, is
            // used only when nothing is stored.
            arguments?.let { arguments ->
                val preferenceKey = arguments.getString(PREFERENCE_KEY)
                preference.sharedPreferences?.let { sharedPreferences ->
                    storage = Storage(sharedPreferences, preferenceKey!!).also {
                        date = it.getDate()
                    }

                    if (date == null) {
                        date = arguments.getSerializable(DATE) as? SimpleDate
                    }
                }

                minimumDateDelta = getDateDeltaValue(MINIMUM_DATE_DELTA_KEY)
                maximumDateDelta = getDateDeltaValue(MAXIMUM_DATE_DELTA_KEY)
            }

            // Day offsets become absolute bounds relative to now, so an offset of -7 sets the
            // minimum to this moment seven days ago.
            val minimumDate = minimumDateDelta?.let { getDateDeltaTimestamp(it) }
            val maximumDate = maximumDateDelta?.let { getDateDeltaTimestamp(it) }

            // With no date at all, year, month and day are each passed as 0.
            return DatePickerDialog(activity!!, this, date?.year ?: 0, date?.month ?: 0, date?.day ?: 0)
                .apply {
                    minimumDate?.let { datePicker.minDate = it }
                    maximumDate?.let { datePicker.maxDate = it }
                }
        }

        /**
         * Returns null when the key is absent, so an offset of 0 stays distinct from no limit.
         */
        private fun getDateDeltaValue(key: String): Int? {
            var dateDelta: Int? = null
            arguments?.let { arguments ->
                if (arguments.containsKey(key)) {
                    dateDelta = arguments.getInt(key)
                }
            }

            return dateDelta
        }

        /**
         * Adding to DAY_OF_YEAR rolls over month and year ends and keeps the current time of day.
         */
        private fun getDateDeltaTimestamp(dateDelta: Int): Long {
            return Calendar.getInstance().run {
                add(Calendar.DAY_OF_YEAR, dateDelta)
                timeInMillis
            }
        }

        /**
         * month is zero-based as the picker reports it; SimpleDateFormat later sets it straight
         * into Calendar.MONTH, which uses the same base.
         */
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            storage?.let {
                val date = SimpleDate(year, month, dayOfMonth)
                it.saveDate(date)
                onChange()
            }
        }
    }

    /**
     * Day offsets from now, read from XML; null when the attribute is not set.
     */
    private var maximumDateDelta: Int? = null
    private var minimumDateDelta: Int? = null

    private var delegate: Delegate? = null
    private lateinit var customPreferenceLayoutPropertyExtractor: CustomPreferenceLayoutPropertyExtractor

    /**
     * Held in a field so the very same instance is passed to both register and unregister.
     */
    private val onSharedPreferenceChangeListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            if (key == getKey()) {
                notifyChanged()
            }
        }
    }

    /**
     * Built on first use of date, so sharedPreferences and key must be available by then.
     */
    private val storage by lazy {
        Storage(sharedPreferences, key)
    }

    /**
     * Reads date each time toString runs, so the summary always reflects what is stored.
     */
    private val simpleDateFormat = SimpleDateFormat {
        date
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

    override fun onAttachedToHierarchy(preferenceManager: PreferenceManager?) {
        super.onAttachedToHierarchy(preferenceManager)
        delegate?.onAttached()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        val contentContainer = holder?.findViewById(R.id.eaf_custom_preference_content)
        (contentContainer as? ViewGroup)?.also { contentContainer ->
            val contentLayoutId = customPreferenceLayoutPropertyExtractor.contentLayoutId
            // A delegate fully replaces the default inflation of contentLayoutId.
            if(delegate != null) {
                delegate?.bindContentContainer(contentContainer, contentLayoutId)
            } else {
                // Clearing first stops repeated binds of a recycled holder from stacking copies of
                // the layout.
                contentContainer.removeAllViews()
                LayoutInflater.from(context).inflate(contentLayoutId, contentContainer)
            }
        }
    }

    override fun createDialogFragment(key: String): DialogFragment {
        return Fragment(this, { delegate?.onChangeValue() }).also {
            it.arguments = Bundle().apply {
                putString(PREFERENCE_KEY, key)

                minimumDateDelta?.let { putInt(MINIMUM_DATE_DELTA_KEY, it) }
                maximumDateDelta?.let { putInt(MAXIMUM_DATE_DELTA_KEY, it) }
                // The date read now is the fallback the dialog uses when no stored value is found.
                putSerializable(DATE, date)
            }
        }
    }

    /**
     * Always derived from the stored date, giving an empty string when none is stored.
     */
    override fun getSummary(): CharSequence {
        return simpleDateFormat.toString()
    }

    override fun onAttached() {
        super.onAttached()
        // Paired with the unregister in onDetached so the listener lives only while attached.
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    override fun onDetached() {
        super.onDetached()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        // Defaults are read as strings because dates are persisted as JSON text.
        return a.getString(index)
    }

    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        // When restoring and nothing is persisted, getPersistedString returns the default itself.
        // The string goes under the same key Storage reads, so a default must be text that
        // SimpleDate.fromJson accepts.
        val persistedDate = if(restorePersistedValue) getPersistedString(defaultValue as? String) else null
        val date = persistedDate ?: defaultValue as? String
        date?.let { persistString(it) }
    }

    /**
     * Goes through the same path as a tap on the preference.
     */
    fun showDialog() {
        onClick()
    }

    var date: SimpleDate?
        get() = storage.getDate()
        set(value) {
            // Assigning null leaves the stored date unchanged.
            value?.let { storage.saveDate(it) }
        }

    /* Private */
    private fun init(context: Context, attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.Preference, 0, 0).also {
            initDelegate(it)
        }

        context.theme.obtainStyledAttributes(attrs, R.styleable.DatePickerPreference, 0, 0).also {
            initMinMaxDelta(it)
        }

        customPreferenceLayoutPropertyExtractor = CustomPreferenceLayoutPropertyExtractor(context, attrs)
        // Visibility comes from the custom layout attributes.
        isVisible = customPreferenceLayoutPropertyExtractor.isVisible
    }

    private fun initDelegate(customAttributes: TypedArray) {
        // The class is created through its first constructor with no arguments.
        customAttributes.getString(R.styleable.Preference_delegate)?.also { delegateClassName ->
            val delegateConstructor = Class.forName(delegateClassName).constructors.first()
            val delegateArgs: Array<Any> = arrayOf()
            delegate = delegateConstructor.newInstance(*delegateArgs) as Delegate
            delegate?.preference = this
        }
    }

    private fun initMinMaxDelta(customAttrs: TypedArray) {
        // hasValue keeps absent attributes null, so the fallback values passed to getInt never
        // apply.
        if (customAttrs.hasValue(R.styleable.DatePickerPreference_minDaysFromNow)) {
            minimumDateDelta = customAttrs.getInt(R.styleable.DatePickerPreference_minDaysFromNow, Int.MIN_VALUE)
        }
        if (customAttrs.hasValue(R.styleable.DatePickerPreference_maxDaysFromNow)) {
            maximumDateDelta = customAttrs.getInt(R.styleable.DatePickerPreference_maxDaysFromNow, Int.MAX_VALUE)
        }
    }

    /**
     * Shared by the preference and the dialog fragment, so both read and write the same JSON under
     * one key.
     */
    internal class Storage(private val sharedPreferences: SharedPreferences, private val key: String) {
        fun saveDate(date: SimpleDate) {
            sharedPreferences.edit().run {
                putString(key, date.toJson())
                apply()
            }
        }

        fun getDate(): SimpleDate? {
            return sharedPreferences.getString(key, null)?.let { SimpleDate.fromJson(it) }
        }
    }

    class SimpleDateFormat(private val dateProvider: () -> SimpleDate?) {
        override fun toString(): String {
            return dateProvider()?.run {
                // Starts from the current time and overrides year, month and day; month 0 with day
                // 15 formats as the fifteenth of January.
                Calendar.getInstance().also {
                    it.set(Calendar.YEAR, year)
                    it.set(Calendar.MONTH, month)
                    it.set(Calendar.DAY_OF_MONTH, day)
                }.timeInMillis
            }?.let {
                DateFormat.getDateInstance(DateFormat.SHORT).format(it)
            } ?: ""
        }
    }

    companion object {
        /**
         * Bundle keys written by createDialogFragment and read back by Fragment.
         */
        private const val PREFERENCE_KEY = "preferenceKey"
        private const val DATE = "date"
        private const val MINIMUM_DATE_DELTA_KEY = "minimumDateDelta"
        private const val MAXIMUM_DATE_DELTA_KEY = "maximumDateDelta"
    }
}
