/*
 * A preference that shows a horizontal row of day items, each toggled on or off, and stores their
 * states as one JSON object mapping day key to boolean. The constructors read the day keys, their
 * display names and an optional delegate class name from XML attributes. onSetInitialValue parses
 * the stored JSON into an observable map that the adapter and the delegate share, and every change
 * to that map refreshes the matching row. A click flips that day's state, writes the whole map
 * back as JSON, then tells the delegate. Attaching and detaching the preference forward to the
 * delegate's activation callbacks.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.content.res.TypedArray
import android.databinding.ObservableArrayMap
import android.databinding.ObservableMap
import android.graphics.Rect
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceViewHolder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.esri.apps.settings.R
import com.esri.apps.settings.views.CheckableTextView
import com.esri.apps.settings.views.addItemDecorationIfAbsent
import com.google.gson.Gson

class DayOfWeekGroupPreference : Preference {
    /**
     * Stays null when no delegate class is given in XML, so every call on it uses a safe call.
     */
    private var delegate: Delegate? = null

    lateinit private var customPreferenceLayoutPropertyExtractor: CustomPreferenceLayoutPropertyExtractor
    /**
     * The list order defines adapter positions, so a row's position is also the dayIndex passed to
     * onClickDay.
     */
    lateinit private var keysToDisplayNames: List<Pair<String, String>>

    /**
     * The same map instance is read by the adapter and handed to the delegate, so a change made by
     * either is seen by both.
     */
    private val toggleStates: ObservableMap<String, Boolean> = ObservableArrayMap<String, Boolean>()

    /**
     * Lazy so the adapter is built only on first bind, after keysToDisplayNames has been assigned
     * in init.
     */
    private val recyclerViewAdapter by lazy {
        RecyclerViewAdapter(keysToDisplayNames, toggleStates)
    }
    /**
     * Kept as one instance so that addItemDecorationIfAbsent finds it on later binds, instead of
     * stacking spacing on every bind.
     */
    private val recyclerViewItemDecorationToMaintainSpacing =
            createRecyclerViewItemDecorationToMaintainSpacing()

    private var columnCount = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        // Without the content container in the bound layout, nothing is drawn.
        val container = holder?.findViewById(R.id.eaf_custom_preference_content) as? ViewGroup
                ?: return
        // A bind can run many times for the same holder, and clearing first keeps only one
        // RecyclerView in the container.
        container.removeAllViews()

        val contentLayoutId = customPreferenceLayoutPropertyExtractor.contentLayoutId
        // If the inflated root is not a RecyclerView, it is dropped and the container stays empty.
        LayoutInflater.from(context).inflate(contentLayoutId, container, false).also {
            (it as? RecyclerView)?.also { recyclerView ->
                container.addView(recyclerView)

                columnCount = context.resources.getInteger(
                        R.integer.day_of_week_group_preference_column_count)
                recyclerView.adapter = recyclerViewAdapter
                recyclerView.layoutManager = LinearLayoutManager(
                        context,
                        RecyclerView.HORIZONTAL,
                        false
                )
                recyclerView.addItemDecorationIfAbsent(recyclerViewItemDecorationToMaintainSpacing)
            }
        }
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        // The XML default is a JSON string such as {"k":true}, which onSetInitialValue parses.
        return a.getString(index)
    }

    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        // When restoring, the persisted string wins and the default is the fallback; otherwise the
        // default is used. A found value is written back, so it is stored even on first use.
        val jsonValue = if (restorePersistedValue) {
            getPersistedString(defaultValue as? String)
        } else {
            null
        } ?: defaultValue as? String
        if (jsonValue != null) {
            persistString(jsonValue)

            initStoredToggleStates(jsonValue)
        }
    }

    override fun onAttached() {
        super.onAttached()

        delegate?.onActivated()
    }

    override fun onDetached() {
        super.onDetached()

        delegate?.onDeactivated()
    }

    private fun init(
            context: Context,
            attrs: AttributeSet) {
        // The attribute reads must run here because keysToDisplayNames is lateinit and the adapter
        // needs it.
        initFromAttributes(context, attrs)
        customPreferenceLayoutPropertyExtractor =
                CustomPreferenceLayoutPropertyExtractor(context, attrs)
    }

    private fun initFromAttributes(
            context: Context,
            attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DayOfWeekGroupPreference,
                0,
                0
        ).apply {
            initKeysToDisplayNames(this)
        }
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.Preference,
                0,
                0
        ).apply {
            initDelegate(this)
        }
    }

    private fun initKeysToDisplayNames(a: TypedArray) {
        // Both arrays are paired by index, so displayNames needs at least as many entries as keys.
        val keys = a.getTextArray(R.styleable.DayOfWeekGroupPreference_dayKeys)
        val displayNames = a.getTextArray(R.styleable.DayOfWeekGroupPreference_dayDisplayNames)
        keysToDisplayNames =
                keys.mapIndexed { index, charSequence -> charSequence.toString() to displayNames[index].toString() }
    }

    private fun initDelegate(a: TypedArray) {
        // The class is loaded by name, and its first declared public constructor is called with no
        // arguments. The result must implement Delegate.
        val className = a.getString(R.styleable.Preference_delegate) ?: return
        val clazz = Class.forName(className)
        delegate = clazz.constructors.first().newInstance() as Delegate

        // Gives the delegate a back-reference so it can call into this preference.
        delegate?.dayOfWeekGroupPreference = this
    }

    private fun initStoredToggleStates(rawValue: String) {
        // Gson turns JSON true/false into Boolean values. The cast is not checked, so other value
        // types fail only when they are read.
        @Suppress("UNCHECKED_CAST")
        val map = Gson().fromJson(rawValue, Map::class.java) as Map<String, Boolean>
        // Clearing and refilling the existing map, rather than replacing it, keeps the adapter's
        // change callback attached, so each changed key refreshes its row.
        toggleStates.clear()
        toggleStates.putAll(map)

        delegate?.dayStates = toggleStates
    }

    fun onClickDay(dayIndex: Int) {
        // For example, dayIndex 2 picks the third key. If it was true, it becomes false, row 2
        // refreshes through the map callback, the JSON is rewritten, and then the delegate is
        // told.
        val day = keysToDisplayNames[dayIndex].first
        val newState = !getToggleStateForDay(day)
        setToggleStateForDay(day, newState)

        persistToggleStates()

        delegate?.onToggleDay(day, newState)
    }

    /**
     * Every displayed key must be present in the stored JSON, or the non-null assertion throws on
     * click.
     */
    private fun getToggleStateForDay(key: String) = toggleStates[key]!!

    private fun setToggleStateForDay(key: String, state: Boolean) {
        toggleStates[key] = state
    }

    private fun persistToggleStates() {
        persistString(Gson().toJson(toggleStates))
    }

    inner class RecyclerViewAdapter(
            private val keysToDisplayNames: List<Pair<String, String>>,
            private val toggleStates: ObservableMap<String, Boolean>) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val DAY_OF_WEEK_VIEW = 1

        init {
            // Registered once, when the lazy adapter is created, so map changes made after the
            // first bind update the rows.
            this.toggleStates.addOnMapChangedCallback(createOnMapChangedCallback())
        }

        override fun getItemCount(): Int {
            return keysToDisplayNames.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each row gets the same holder type, and its click is routed to the outer onClickDay
            // with the row position.
            return DayOfWeekViewHolder(
                    parent,
                    R.layout.day_of_week_preference,
                    { onClickDay(it) })
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val checkableTextView = holder.itemView as? CheckableTextView
            if (checkableTextView != null) {
                val (key, displayName) = keysToDisplayNames[position]
                checkableTextView.text = displayName

                // A key that is absent from the map shows as unchecked.
                checkableTextView.isChecked = toggleStates[key] == true
            }
        }

        private fun createOnMapChangedCallback() =
                object : ObservableMap.OnMapChangedCallback<ObservableMap<String, Boolean>, String, Boolean>() {
                    override fun onMapChanged(sender: ObservableMap<String, Boolean>, key: String) {
                        // Translates the changed key back to its position. Keys that are in the
                        // map but not in the list are ignored.
                        keysToDisplayNames.indexOfFirst { it.first == key }.takeIf { it >= 0 }?.also {
                            recyclerViewAdapter.notifyItemChanged(it)
                        }
                    }
                }
    }

    class DayOfWeekViewHolder(
            parentView: ViewGroup,
            layoutResId: Int,
            onClickDay: (Int) -> Unit) :
            RecyclerView.ViewHolder(getItemView(parentView, layoutResId)) {

        init {
            itemView.setOnClickListener {
                // layoutPosition is read at click time, so it reflects the row's current place in
                // the layout.
                onClickDay(layoutPosition)
            }
        }
    }

    class FillerViewHolder(
            parentView: ViewGroup,
            layoutResId: Int) :
            RecyclerView.ViewHolder(getItemView(parentView, layoutResId))

    companion object {
        private fun getItemView(
                parentView: ViewGroup,
                layoutResId: Int) =
                LayoutInflater.from(parentView.context).inflate(layoutResId, parentView, false)
    }

    private fun createRecyclerViewItemDecorationToMaintainSpacing(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            /**
             * Read once, when the decoration is created during construction of the preference.
             */
            private val horizontalSpacing = context.resources.getDimension(R.dimen.day_of_week_group_preference_item_horizontal_spacing).toInt()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every item, including the last one, gets the same right-side gap.
                outRect.right = horizontalSpacing
            }

            private fun isFirstView(recyclerView: RecyclerView, child: View) =
                    recyclerView.getChildLayoutPosition(child) == 0
        }
    }

    /**
     * Implementations are created by reflection from the XML class name. They receive the
     * back-reference, the live state map, attach/detach callbacks and each toggle.
     */
    interface Delegate {
        var dayOfWeekGroupPreference: DayOfWeekGroupPreference

        var dayStates: Map<String, Boolean>

        fun onActivated()

        fun onDeactivated()

        fun onToggleDay(dayKey: String, state: Boolean)
    }
}
