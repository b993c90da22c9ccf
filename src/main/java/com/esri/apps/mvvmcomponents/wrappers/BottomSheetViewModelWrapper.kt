/*
 * Holds a main content view model and an optional panel view model for a bottom sheet, together
 * with the sheet's parameters, visibility and last reported state, all as bindable properties.
 * Assigning params installs a forwarding callback on that same params object and republishes it as
 * paramsWithWrappedCallback. The forwarding callback calls the params' own callback first and then
 * every callback added through addCallback. setPanelContent sets visibility, content and params in
 * that order, and state changes only through updateState.
 */
package com.esri.apps.mvvmcomponents.wrappers

import android.databinding.Bindable
import android.view.View
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R

open class BottomSheetViewModelWrapper(
    mainContent: ViewModel? = null,
    layoutResId: Int = R.layout.bottom_sheet_view_model_wrapper
) : ViewModel(layoutResId) {

    internal val stateChangeEvent: RaisableEvent<State> = RaisableEventImpl<State>()

    /**
     * Each delegate pairs its property with a binding id and an initial value; mainContent starts
     * as the constructor argument and panelContent starts as null.
     */
    private val mainContentDelegate = bindable(BR.mainContent, mainContent)
    private val panelContentDelegate = bindable<ViewModel?>(BR.panelContent, null)

    /**
     * Listeners added through addCallback. The forwarding callback reads this list each time an
     * event arrives, so a callback added after params is set still receives later events.
     */
    private val callbacks = mutableListOf<Callback>()

    /**
     * Marks a callback installed by setCallbackWrapperToParams and keeps the callback it forwards
     * to, so that wrapping the same params again can unwrap instead of nesting.
     */
    private interface WrapperCallback : Callback {
        val wrappedCallback: Callback?
    }

    private val viewReceiverDelegate = bindable<((View) -> Unit)?>(BR.viewReceiver, null)
    private val isPanelVisibleDelegate = bindable(BR.panelVisible, true)

    @get:Bindable
    var mainContent by mainContentDelegate

    @get:Bindable
    var panelContent by panelContentDelegate
        private set

    @get:Bindable
    var params: Params? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.params)

            // setCallbackWrapperToParams returns the same object it was given, so afterwards
            // params and paramsWithWrappedCallback are one instance whose callback is the
            // forwarder. Assigning null clears both.
            paramsWithWrappedCallback = value?.let { setCallbackWrapperToParams(it) }
        }

    @get:Bindable
    var paramsWithWrappedCallback: Params? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.paramsWithWrappedCallback)
        }

    @get:Bindable
    var viewReceiver by viewReceiverDelegate

    @get:Bindable
    var state: State? = null
        /**
         * Written only through updateState.
         */
        private set(value) {
            field = value
            notifyPropertyChanged(BR.state)
        }

    @get:Bindable
    var isPanelVisible by isPanelVisibleDelegate

    /**
     * Callback interface for events within the BottomSheet's lifecycle.
     */
    interface Callback {
        /**
         * Called when the state of the bottom sheet is changed.
         *
         * @param state The new state of the sheet.
         */
        fun onStateChanged(state: State)

        /**
         * Called when the bottom sheet slides.
         *
         * @param slideOffset The current slide offset of the sheet.
         * @param visibleHeight The currently visible height of the sheet.
         */
        fun onSlide(slideOffset: Float, visibleHeight: Float)

        /**
         * Called when the visible height changes.
         *
         * @param visibleHeight The currently visible height of the sheet.
         */
        fun onHeightChanged(visibleHeight: Float)

        /**
         * Called once a series of height changes has completed.
         */
        fun onHeightChangeComplete() {}
    }

    /**
     * Adapts optional lambdas to Callback. An event whose lambda is null does nothing.
     */
    class SimpleCallback(
        private val onStateChanged: ((State) -> Unit)? = null,
        private val onSlide: ((Float, Float) -> Unit)? = null,
        private val onHeightChanged: ((Float) -> Unit)? = null,
        private val onHeightChangeComplete: (() -> Unit)? = null
    ) : Callback {
        override fun onStateChanged(state: State) {
            onStateChanged?.invoke(state)
        }

        override fun onSlide(slideOffset: Float, visibleHeight: Float) {
            onSlide?.invoke(slideOffset, visibleHeight)
        }

        override fun onHeightChanged(visibleHeight: Float) {
            onHeightChanged?.invoke(visibleHeight)
        }

        override fun onHeightChangeComplete() {
            onHeightChangeComplete?.invoke()
        }
    }

    sealed class CollapsedStateParams {
        class ByShownViewId(
            vararg val requiredCollapsedViewId: Int
        ) : CollapsedStateParams()

        class ByRatioOfOtherView(
            val ratio: Int,
            val otherViewId: Int
        ) : CollapsedStateParams()
    }

    sealed class ExpandedStateParams {
        class BelowViewId(
            val dependentViewId: Int,
            val getSpacerViewId: () -> Int
        ) : ExpandedStateParams()
    }

    @Suppress("DEPRECATION")
    interface Params {
        val bottomSheetViewModelWrapper: BottomSheetViewModelWrapper

        var callback: Callback?

        @Deprecated("Use collapsedStateParams property instead")
        var collapsedViewId: Int?

        var collapsedStateParams: CollapsedStateParams?

        var expandedStateParams: ExpandedStateParams?

        var initialState: State

        var peekHeight: Int?

        var skipCollapsedState: Boolean

        @Deprecated("This property has no effect")
        var heightPx: Int?

        var isExpandedFullHeight: Boolean

        var isHideable: Boolean
    }

    /**
     * Duplicates are not checked, so a callback added twice receives each event twice.
     */
    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    /**
     * Removes only the first matching entry from the list.
     */
    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    /**
     * Visibility and content are assigned before params, so the panel content is already set when
     * params changes.
     */
    fun setPanelContent(panelContent: ViewModel, params: Params) {
        isPanelVisible = true
        this.panelContent = panelContent
        this.params = params

    }

    /**
     * Clears both params and paramsWithWrappedCallback. panelContent and isPanelVisible keep their
     * current values.
     */
    fun clearPanelContent() {
        params = null

    }

    /**
     * The callback is stored unwrapped. It is forwarded to the registered callbacks only after
     * these params are assigned to params.
     */
    fun createDefaultParams(callback: Callback? = null): Params {
        return DefaultParams(this).apply { this.callback = callback }
    }

    fun updateState(state: State) {
        this.state = state
    }

    // Forwards every event to the original callback and then to all registered callbacks
    private fun setCallbackWrapperToParams(params: Params): Params = params.apply {
        // Reusing params makes its callback an earlier forwarder, so its inner callback is taken
        // instead. Example: with user callback U, the first assignment installs W1(U); assigning
        // again sees W1 and installs W2(U), not W2(W1(U)). Without this step, each registered
        // callback would receive every event twice.
        val innerCallback = callback.let { if (it is WrapperCallback) it.wrappedCallback else it }
        callback = object : WrapperCallback {
            override val wrappedCallback: Callback? = innerCallback

            override fun onStateChanged(state: State) {
                // The params' own callback runs first, then the registered callbacks in the order
                // they were added.
                innerCallback?.onStateChanged(state)
                callbacks.forEach {
                    it.onStateChanged(state)
                }
            }

            override fun onSlide(slideOffset: Float, visibleHeight: Float) {
                innerCallback?.onSlide(slideOffset, visibleHeight)
                callbacks.forEach {
                    it.onSlide(slideOffset, visibleHeight)
                }
            }

            override fun onHeightChanged(visibleHeight: Float) {
                innerCallback?.onHeightChanged(visibleHeight)
                callbacks.forEach {
                    it.onHeightChanged(visibleHeight)
                }
            }

            override fun onHeightChangeComplete() {
                innerCallback?.onHeightChangeComplete()
                callbacks.forEach {
                    it.onHeightChangeComplete()
                }
            }
        }
    }

    enum class State {
        DRAGGING,
        SETTLING,
        EXPANDED,
        COLLAPSED,
        HIDDEN
    }

    /**
     * The defaults start the sheet HIDDEN and hideable, keep the collapsed state, and leave every
     * size and view id unset.
     */
    private class DefaultParams(
        override val bottomSheetViewModelWrapper: BottomSheetViewModelWrapper
    ) : Params {
        override var callback: Callback? = null
        override var collapsedViewId: Int? = null
        override var collapsedStateParams: CollapsedStateParams? = null
        override var expandedStateParams: ExpandedStateParams? = null
        override var initialState = State.HIDDEN
        override var peekHeight: Int? = null
        override var skipCollapsedState = false
        override var heightPx: Int? = null
        override var isExpandedFullHeight = false
        override var isHideable = true
    }
}
