package com.esri.navigator.map

import android.databinding.Observable
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.content.BackHandler
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.core.strings.blankToNull
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.subscribeOnce
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.SearchMapServiceInteractor.Action
import com.esri.arcgisruntime.geometry.Point
import com.esri.navigator.R
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.map.search.SearchMapFlowViewModel
import com.esri.navigator.map.search.SearchPanelTabRepository
import com.esri.navigator.routing.RouteContentSynchronizer
import com.esri.navigator.temp.DualContentViewModel
import com.esri.navigator.temp.ViewModelContentHolderPresenter
import com.esri.navigator.temp.locationlogging.RouteLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MapCoordinator(private val dependencies: MapCoordinatorDependencies)
    : BackHandler, Coordinator {

    private val _onVisibilityChange = RaisableEventImpl<Boolean>()

    val onVisibilityChange: Event<Boolean> = _onVisibilityChange.expose()

    private val mapScreenViewModel: MapScreenViewModel
        get() = dependencies.mapScreenViewModel

    private val mapWithTopContentViewModel: DualContentViewModel
        get() = mapScreenViewModel.mapWithTopContentViewModel

    private val toolbarViewModel: ToolbarViewModel
        get() = mapScreenViewModel.toolbarViewModel

    private val toolbarViewModelWrapper: ToolbarViewModelWrapper
        get() = mapScreenViewModel.toolbarViewModelWrapper

    private val viewpointOwner: ViewpointOwner
        get() = mapScreenViewModel.viewpointOwner

    private var isVisible = false

    private var isNavigating = false

    private var currentRouteRequest: MapRequest? = null

    private var previousSecondaryContentHandle: ContentHandle? = null

    private val routeContentSynchronizer: RouteContentSynchronizer

    private val simulationStartStopEvent: RaisableEventImpl<Boolean>

    private val onCurrentMapResumeEvent: RaisableEventImpl<String>

    private val _onChangeFilterText: RaisableEventImpl<String>

    // Variables needed to handle search vm show/hide.
    private var isSearchResultsVisible = false

    private var isGoingBackOrExpandingChip = false

    private var cachedSearchViewQueryText: String? = null

    private var cachedSearchInteractorAction: SearchMapServiceInteractor.Action? = null

    private val searchViewQueryTextChangedCallback: Observable.OnPropertyChangedCallback

    private var isAddedSearchViewQueryTextChangedCallback = false

    internal fun showSecondaryContent(viewModel: ViewModel?, contentRequestId: Int? = null): ContentHandle {

        // search results shouldn't be stacked on top of themselves
        if (contentRequestId in listOf(
                        R.id.map_search_results_and_route_layers_content)

                // are we trying to show search results while search results are already shown?
                && contentRequestId == previousSecondaryContentHandle?.contentRequestId) {

            // return already existing handle
            return previousSecondaryContentHandle!!
        }

        // show content through the dependencies
        val contentHandle: ContentHandle = dependencies.showSecondaryContent(viewModel, contentRequestId)

        // if we got a different handle than the previously shown one
        if (contentHandle != previousSecondaryContentHandle) {

            // Only these three request ids get extra handling; any other id, including null, just
            // becomes the previous handle and gets the visibility callback.
            when (@Suppress("IMPLICIT_CAST_TO_ANY") contentRequestId) {

                R.id.map_search_results_and_route_layers_content ->
                    onReceiveSearchResultsContentHandle(viewModel as SearchMapFlowViewModel, contentHandle)

                R.id.map_route_result_content ->
                    onReceiveRouteResultContentHandle(contentHandle)

                R.id.map_navigation_controls_content ->
                    onReceiveNavigationContentHandle(contentHandle)
            }

            previousSecondaryContentHandle = contentHandle

            // This subscription is added only when the handle differs from the previous one, so
            // showing the same handle again never stacks callbacks.
            contentHandle.contentVisibilityChangeEvent.subscribe(
                    showSecondaryContentCallback(contentHandle, this, contentRequestId, viewModel))
        }

        return contentHandle
    }

    private fun onReceiveSearchResultsContentHandle(searchMapFlowViewModel: SearchMapFlowViewModel, contentHandle: ContentHandle) {

        // when search results are hidden
        contentHandle.contentVisibilityChangeEvent.subscribe { sender, isVisible ->

            isSearchResultsVisible = isVisible

            // The hide branch caches the query and action before resetState() runs, because that
            // call clears the interactor's current action.
            if (!isVisible) {

                // save currently entered query text (before results were hidden)
                searchViewModel.queryText?.blankToNull()?.let { cachedSearchViewQueryText = it }

                searchMapServiceInteractor.currentAction?.let { cachedSearchInteractorAction = it }

                // collapse search menu item
                searchMenuItemViewModel.isExpanded = false

                // remove toolbar
                updateBottomToolbarVisibility(false)

                searchMapServiceInteractor.resetState()
            }

            // when search results are shown
            else {
                // Restoring runs only when a query was cached on hide, so the first show of search
                // results replays nothing.
                if (cachedSearchViewQueryText != null) {
                    mapViewSearchMapResultPresenter.clearResults()

                    // restore the cached search query
                    searchViewModel.queryText = cachedSearchViewQueryText

                    // signalize query filter change
                    _onChangeFilterText.raise(this, searchViewModel.queryText)

                    // Replays the action that was active when results were hidden; any other
                    // action just restores the text without re-running a search.
                    cachedSearchInteractorAction?.let {
                        when (it) {
                            Action.CHANGE             -> searchMapServiceInteractor.onChangeSearchQuery(searchViewModel.queryText)
                            Action.SUBMIT_SEARCH_QUERY -> searchMapServiceInteractor.onSubmitSearchQuery(searchViewModel.queryText)
                            Action.SUBMIT_RECENT_SEARCH -> searchMapServiceInteractor.onSubmitSearchQuery(searchViewModel.queryText)
                            else -> {
                            }
                        }
                    }

                    // reset cached values
                    cachedSearchViewQueryText = null
                    // Clearing both caches here keeps a later show from replaying the same query a
                    // second time.
                    cachedSearchInteractorAction = null

                    // when going back or expanding the chip, only reset the flag
                    if (isGoingBackOrExpandingChip) isGoingBackOrExpandingChip = false

                    // otherwise expand the search menu item without showing the keyboard
                    else searchMenuItemViewModel.expandWithoutShowingKeyboard()
                }

                // show bottom toolbar only for the route layers tab
                updateBottomToolbarVisibility(searchMapFlowViewModel.currentTab == SearchPanelTabRepository.Tab.ROUTE_LAYERS)
            }

            // Visibility events can toggle the callback repeatedly; the flag, guarded by this
            // lock, keeps the callback registered at most once and removes it only if it was
            // added.
            synchronized(searchViewQueryTextChangedCallback) {

                if (isVisible) {
                    // add callback once
                    if (!isAddedSearchViewQueryTextChangedCallback) {
                        searchViewModel.addOnPropertyChangedCallback(searchViewQueryTextChangedCallback)
                        isAddedSearchViewQueryTextChangedCallback = true
                    }
                } else {
                    // remove previously added callback
                    if (isAddedSearchViewQueryTextChangedCallback) {
                        searchViewModel.removeOnPropertyChangedCallback(searchViewQueryTextChangedCallback)
                        isAddedSearchViewQueryTextChangedCallback = false
                    }
                }
            }
        }
    }

    /**
     * Marks the route view model as shown and clears the route exactly once, when this content is
     * dismissed.
     */
    private fun onReceiveRouteResultContentHandle(contentHandle: ContentHandle) {

        // mark route result view model as shown
        routeContentSynchronizer.setViewModelShown(true)

        // clear route on dismiss
        subscribeOnce(contentHandle.contentDismissedEvent) { _, _ ->
            clearRoute()
        }
    }

    /**
     * Set only when navigation controls content is shown; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigationContentHandle: ContentHandle

    private fun onReceiveNavigationContentHandle(contentHandle: ContentHandle) {
        navigationContentHandle = contentHandle
    }

    /**
     * Uses the centre of the currently visible map extent, so the search location follows panning
     * and zooming.
     */
    internal fun getSearchLocation(): Point = viewpointOwner.visibleArea.extent.center.toQuartzType()

    override fun start() {

        // keep a reference to the handler so it can be unsubscribed when the content is closed
        val onApplicationMessageReceived: (Any, Any) -> Unit = { _, message -> onNewMessage(message) }

        isVisible = true

        // Clears any route request left from a previous start so it is not applied to the newly
        // shown map.
        currentRouteRequest = null

        // subscribe to receiving application level messages
        dependencies.applicationMessageReceived.subscribe(onApplicationMessageReceived)

        subscribeToSimulationStartStopEventHandler()

        // Raised before the map content is presented, so listeners learn simulation is on from the
        // start; a matching false is raised on close.
        if (dependencies.locationSimulation.isSimulatingLocationForCurrentMap) {
            simulationStartStopEvent.raise(this, true)
        }

        val contentHandle = ViewModelContentHolderPresenter(dependencies.screenContentHolder).present {

            // show MapScreen ViewModel as content
            mapScreenViewModel.also {

                // start loading map
                it.showLoading()
                startLoadingMap()
            }
        }

        // Keeps isVisible in step with the screen; onNewMessage drops map requests and route logs
        // while the map is hidden.
        contentHandle.onContentVisibilityChange.subscribe { sender, isVisible ->
            this.isVisible = isVisible
            _onVisibilityChange.raise(sender, isVisible)
        }

        contentHandle.contentClosedEvent.subscribe { _, _ ->
            simulationStartStopEvent.raise(this, false)
            // Unsubscribing on close keeps messages from reaching a closed map screen when start()
            // runs again.
            dependencies.applicationMessageReceived.unsubscribe(onApplicationMessageReceived)
        }
    }

    private fun onNewMessage(message: Any) {

        // only accept map requests while the map screen is visible
        if (isVisible && message is MapRequest) {

            if (belongsToCurrentMap(message)) {
                // Route and simulation handling run off the caller's thread, on GlobalScope, so
                // they are not cancelled when the content closes.
                GlobalScope.launch {
                    // Route params are handled before the simulation item, so a request carrying
                    // both sets the route first.
                    if (message.hasRouteParams) {
                        onRouteRequest(message)
                    }

                    if (message.hasSimulatedRouteItem) {
                        processSimulationRequest(message)
                    }

                    // Raised for every matching request, with an empty id when itemId is null, so
                    // listeners always get a String.
                    onCurrentMapResumeEvent.raise(this, message.itemId ?: "")
                }
            }
        }

        if (isVisible && message is RouteLog) {
            // replay the logged route
            replayRouteLog(message)
        }
    }

}
