/*
 * Builds bottom-sheet parameters for the search results panel and turns the sheet's state changes
 * into hidden, collapsed and expanded events. A callback wrapper passes every state, slide and
 * height change to an optional inner callback. It then works out why the sheet collapsed from drag
 * tracking and from the time since the search view last collapsed, which the search view model's
 * property listener records. Each call to createSearchResultsBottomPanelParams gets its own drag
 * and reason state, while the collapse timestamp and the three events are shared across calls.
 */
package com.esri.navigator.map.search

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvmcomponents.SearchViewModel
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.Callback
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.CollapsedStateParams
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.ExpandedStateParams
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.Params
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.SimpleCallback
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State.*
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.SearchMapServiceInteractor.Action.*
import com.esri.navigator.R
import com.esri.navigator.map.search.SearchResultsBottomPanelStateManager.CollapseReason.*

class SearchResultsBottomPanelStateManager(
    private val createDefaultBottomSheetParams: (BottomSheetViewModelWrapper.Callback) -> Params,
    private val searchViewModel: SearchViewModel,
    private val getCurrentSearchAction: () -> SearchMapServiceInteractor.Action?,
    private val getCurrentTimestampMillis: () -> Long,
    private val getPanelSpacerViewId: () -> Int
) : SearchResultsPanelStateManager {

    // Millisecond time of the last search view collapse, read on SETTLING; it stays 0 until the
    // search view first collapses.
    private var searchViewCollapseTimestamp: Long = 0

    // The public property exposes only subscription, while the private reference set in also keeps
    // the ability to raise; the same pattern applies to the other two events.
    override val panelHiddenEvent: Event<Unit> = RaisableEventImpl<Unit>()
            .also {
                _panelHiddenEvent = it
            }
    private lateinit var _panelHiddenEvent: RaisableEventImpl<Unit>

    override val panelCollapsedEvent: Event<CollapseReason> = RaisableEventImpl<CollapseReason>()
            .also {
                _panelCollapsedEvent = it
            }
    private lateinit var _panelCollapsedEvent: RaisableEventImpl<CollapseReason>

    override val panelExpandedEvent: Event<Unit> = RaisableEventImpl<Unit>()
            .also {
                _panelExpandedEvent = it
            }
    private lateinit var _panelExpandedEvent: RaisableEventImpl<Unit>

    init {
        // Records the collapse time only when the expanded property turns false; expanding leaves
        // the timestamp unchanged.
        searchViewModel.addOnPropertyChangedCallback { _, propertyId ->
            when (propertyId) {
                // binding id of the search view's expanded state
                118 ->
                    if (!searchViewModel.isExpanded)
                        onSearchViewCollapsed()
            }
        }
    }

    private fun onSearchViewCollapsed() {
        searchViewCollapseTimestamp = getCurrentTimestampMillis()
    }

    fun createSearchResultsBottomPanelParams(innerCallback: Callback? = null): Params {

        // Local to each call, so every params object captures its own reason; DRAGGING or SETTLING
        // sets it, and the COLLAPSED branch raises it.
        var collapseReason = CollapseReason.UNKNOWN

        var panelHasBeenDragged = false

        val callback = SimpleCallback(
            { state ->

                innerCallback?.onStateChanged(state)

                // The inner callback sees each state before this manager raises its own events.
                when (state) {
                    COLLAPSED -> {
                        panelHasBeenDragged = false
                        _panelCollapsedEvent.raise(this, collapseReason)
                    }
                    HIDDEN -> {
                        panelHasBeenDragged = false
                        _panelHiddenEvent.raise(this, Unit)
                    }
                    EXPANDED -> {
                        panelHasBeenDragged = false
                        _panelExpandedEvent.raise(this, Unit)
                    }
                    // Example: the search view collapsed at 10,000 ms and settling starts at
                    // 10,300 ms, a difference of 300, which is under 500, so CANCEL_SEARCH wins
                    // even after a drag; at 10,800 ms it is DRAGGED if dragged, otherwise
                    // PROGRAMMATIC.
                    SETTLING -> {
                        // settling shortly after the search view collapsed means the search was cancelled
                        collapseReason =
                                (getCurrentTimestampMillis() - searchViewCollapseTimestamp)
                                        .let {
                                            when {
                                                it < 500 -> CANCEL_SEARCH
                                                panelHasBeenDragged -> DRAGGED
                                                else -> PROGRAMMATIC
                                            }
                                        }
                    }
                    // Marks the drag so that a later SETTLING outside the 500 ms window still
                    // reports DRAGGED.
                    DRAGGING -> {
                        panelHasBeenDragged = true
                        collapseReason = DRAGGED
                    }
                }
            },
            { offset, extent ->
                innerCallback?.onSlide(offset, extent)
            },
            {
                innerCallback?.onHeightChanged(it)
            }
        )

        return createDefaultBottomSheetParams(callback)
            .apply {
                // Submitting a query, suggestion or recent search opens the panel collapsed, and
                // clicking the search icon opens it expanded; any other or missing action follows
                // the search view's current expanded state.
                initialState =
                    getCurrentSearchAction()
                        ?.let { currentSearchAction ->
                            when (currentSearchAction) {
                                SUBMIT_SEARCH_QUERY,
                                SUBMIT_SEARCH_SUGGESTION,
                                SUBMIT_RECENT_SEARCH
                                -> COLLAPSED
                                CLICK_SEARCH_ICON
                                -> EXPANDED
                                else
                                -> if (searchViewModel.isExpanded) EXPANDED else COLLAPSED
                            }
                        }
                        ?: if (searchViewModel.isExpanded) EXPANDED else COLLAPSED

                // Collapsed height is given as a ratio of 50 against the map view, while the
                // expanded state sits below the toolbar; the spacer id function is passed through,
                // not called here.
                collapsedStateParams =
                    CollapsedStateParams.ByRatioOfOtherView(
                        ratio = 50,
                        otherViewId = R.id.eaf_map_view_model_map_view)

                isExpandedFullHeight = true
                isHideable = true

                expandedStateParams =
                    ExpandedStateParams.BelowViewId(
                        dependentViewId = R.id.eaf_toolbar,
                        getSpacerViewId = getPanelSpacerViewId)
            }
    }

    // Why the panel last collapsed, carried by panelCollapsedEvent; UNKNOWN until a drag or settle
    // sets another value.
    enum class CollapseReason {
        CANCEL_SEARCH, DRAGGED, PROGRAMMATIC, UNKNOWN
    }
}
