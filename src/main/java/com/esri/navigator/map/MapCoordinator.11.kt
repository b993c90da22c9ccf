package com.esri.navigator.map

import android.support.annotation.StringRes
import com.esri.apps.asal.InteractiveMap
import com.esri.apps.asal.InteractiveMapContent
import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.asalquartz.await
import com.esri.apps.content.BackHandler
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.messaging.MessageAction
import com.esri.apps.mvvmcomponents.SearchMenuItemViewModel
import com.esri.apps.mvvmcomponents.SearchViewModel
import com.esri.apps.mvvmcomponents.fab.FabParams
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.navigator.R
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.map.droppin.DropPinTouchHandler
import com.esri.navigator.map.identify.IdentifyResultViewpointChanger
import com.esri.navigator.map.identify.IdentifyTouchHandler
import com.esri.navigator.map.identify.MapCoordinatorIdentifyHelper
import com.esri.navigator.map.mapcoordinatorstate.MapCoordinatorState
import com.esri.navigator.map.search.MapViewSearchMapResultPresenter
import com.esri.navigator.routing.RoutePayload
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MapCoordinator(
    internal val dependencies: MapCoordinatorDependencies
) : Coordinator, BackHandler {
    /**
     * The map is built on first access. The view is supplied through a lambda so
     * dependencies.mapView is read only when InteractiveMap asks for it, not when this coordinator
     * is constructed.
     */
    private val mapViewInteractiveMapDelegate = unsafeLazy {
        InteractiveMap(
            dependencies.asalQuartzDependencies,
            viewDelegate = { dependencies.mapView },
            hostLifecycle = dependencies.hostLifecycle
        )
    }

    private val gpsFabViewModelParamsDelegate = unsafeLazy { dependencies.gpsFabViewModelParams }

    internal var currentRoutePayload: RoutePayload? = null

    internal var gpsTool: NavigatorGpsTool? = null

    internal val dropPinTouchHandler: DropPinTouchHandler
        get() = dropPinTouchHandlerDelegate.value

    /**
     * Must be assigned before goBack or updateMapRotation touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mapViewModel: MapViewModel

    private var cachedSearchInteractorAction: SearchMapServiceInteractor.Action? = null

    private var cachedSearchViewQueryText: String? = null

    private var isGoingBackOrExpandingChip = false

    private var isSearchResultsVisible = false
    internal var currentBackHandler: BackHandler? = null

    private val identifyResultViewpointChangerDelegate = unsafeLazy {
        IdentifyResultViewpointChanger(
            dependencies.viewpointChangedCallback
        )
    }

    /**
     * Each coordinator state is created lazily and once, so switching between states reuses the
     * same instances.
     */
    private val initialMapCoordinatorStateDelegate = unsafeLazy {
        MapCoordinatorState.InitialMapCoordinatorState(
            dependencies
        )
    }

    private val routeClearedMapCoordinatorStateDelegate = unsafeLazy {
        MapCoordinatorState.RouteClearedMapCoordinatorState(
            dependencies
        )
    }

    private val routePlanningMapCoordinatorStateDelegate = unsafeLazy {
        MapCoordinatorState.RouteSetMapCoordinatorState(
            dependencies
        )
    }

    private val navigatingMapCoordinatorStateDelegate = unsafeLazy {
        MapCoordinatorState.NavigatingMapCoordinatorState(
            dependencies
        )
    }

    internal fun onGpsFabClicked() {
        // The tool call and the rotation reset are suspending work, so they run in a coroutine;
        // this method returns before either finishes. A null gpsTool makes the click a no-op.
        GlobalScope.launch {
            gpsTool?.let { tool ->
                tool.nextState.let { state ->
                    updateMapRotation(state)
                    // The lambda runs when the device location cannot be shown within the map
                    // extent.
                    tool.goToState(state) { showLocationNotInExtentMessage() }
                }
            }
        }
    }

    /**
     * Only RECENTER resets rotation, and only when the viewpoint is currently rotated, which
     * avoids an extra viewpoint animation. If updateMapRotation is null, nothing is awaited.
     */
    internal suspend fun updateMapRotation(state: LocationDisplay.State) {
        if (state == LocationDisplay.State.RECENTER) {
            if (mapViewModel.currentViewpoint.rotation != 0.0) {
                mapViewModel.updateMapRotation?.invoke(0.0)?.await()
            }
        }
    }

    /**
     * The OK action has an empty callback; choosing it only dismisses the message.
     */
    internal fun showLocationNotInExtentMessage() {
        dependencies.messageFactory.createInteractiveMessage(
            id = R.id.location_not_in_extent_error,
            message = dependencies.resourceProvider.getString(R.string.location_not_in_map_extent_error),
            title = dependencies.resourceProvider.getString(R.string.location_not_in_map_extent_title),
            actions = listOf(
                MessageAction(
                    text = dependencies.resourceProvider.getString(R.string.ok),
                    id = R.id.interactive_message_positive_action,
                    callback = {}
                )
            )
        )
    }


    /**
     * Every error shown through this method shares the app_link_error message id, so showing a
     * second error reuses that id rather than adding a distinct message.
     */
    private fun showErrorMessage(@StringRes message: Int, @StringRes title: Int) {
        dependencies.messageFactory.createInteractiveMessage(
            id = R.id.app_link_error,
            message = dependencies.resourceProvider.getString(message),
            title = dependencies.resourceProvider.getString(title),
            actions = listOf(
                MessageAction(
                    text = dependencies.resourceProvider.getString(R.string.ok),
                    id = R.id.interactive_message_positive_action,
                    callback = {}
                )
            )
        )
    }

    /**
     * Handles back in a fixed priority order and returns true when the press was consumed here.
     * The order matters: an expanded search box is closed first, then a chip with a cached query,
     * then visible results, then an empty result view. Reordering these branches changes which
     * layer a single back press removes.
     */
    override fun goBack(): Boolean {
        fun goBackImpl(): Boolean {
            // When results exist but are hidden, the flag is raised before delegating so the code
            // that reacts to the back navigation can tell it apart from an ordinary dismissal.
            if (searchMapServiceInteractor.hasAnyResults && !isSearchResultsVisible) {
                isGoingBackOrExpandingChip = true
            }

            // A nested back handler, when set, takes precedence; the dependency fallback is used
            // only when currentBackHandler is null.
            return currentBackHandler?.goBack() ?: dependencies.goBack()
        }
        // Search-related back handling applies only while the map screen shows a MapViewModel; any
        // other screen hands the press straight to dependencies.goBack().
        return if (mapScreenViewModel.currentViewModel is MapViewModel)
            if (searchMenuItemViewModel.isExpanded) {
                searchViewModel.setQueryText("")
                searchMenuItemViewModel.setExpanded(false)

                true
            } else if (mapScreenViewModel.isChipVisible && cachedSearchViewQueryText != null) {
                // Both cached values are cleared before showSearchFlow so the reopened search does
                // not restore the previous query or action.
                cachedSearchInteractorAction = null
                cachedSearchViewQueryText = null
                mapViewSearchMapResultPresenter.clearResults()

                showSearchFlow()

                true
            } else if (searchMapServiceInteractor.hasAnyResults && isSearchResultsVisible) {
                searchViewModel.setQueryText("")
                cachedSearchInteractorAction = null
                cachedSearchViewQueryText = null
                mapViewSearchMapResultPresenter.clearResults()

                true
            } else if (isSearchResultsVisible && !searchMapServiceInteractor.hasAnyResults) {
                if (currentRoutePayload != null) {
                    // The null check above guards this non-null assertion; currentRoutePayload is
                    // a mutable var, so the check and the read must stay together on the same
                    // thread.
                    showRoute(currentRoutePayload!!)
                    true
                } else {
                    goBackImpl()
                }
            } else {
                goBackImpl()
            }
        else dependencies.goBack()
    }

    private val routeOverlayDelegate = unsafeLazy { dependencies.routeOverlay }

    private val maneuverOverlayDelegate = unsafeLazy { dependencies.maneuverOverlay }

    private val stopsOverlayDelegate = unsafeLazy { dependencies.stopsOverlay }

    private val droppedPinGraphicsOverlayDelegate = unsafeLazy { dependencies.droppedPinGraphicsOverlay }

    private val searchResultsGraphicsOverlayDelegate = unsafeLazy { dependencies.searchResultsGraphicsOverlay }

    /**
     * The scale-changed event is created here rather than taken from dependencies, so this
     * coordinator owns it.
     */
    private val mapScaleChangedEventDelegate = unsafeLazy {
        RaisableEventImpl<Unit>()
    }

    private val interruptNavigationEventDelegate = unsafeLazy { dependencies.interruptNavigationEvent }

    private val searchMenuItemViewModelDelegate = unsafeLazy { dependencies.searchMenuItemViewModel }

    private val searchViewModelDelegate = unsafeLazy { dependencies.searchViewModel }

    private val searchComponentsDelegate = unsafeLazy { dependencies.searchComponents }

    private val searchMapServiceInteractorDelegate = unsafeLazy { dependencies.searchMapServiceInteractor }

    private val mapViewSearchMapResultPresenterDelegate = unsafeLazy { dependencies.mapViewSearchMapResultPresenter }

    internal val mapViewInteractiveMap: InteractiveMap
        get() = mapViewInteractiveMapDelegate.value

    internal val routeOverlay: GraphicsOverlay
        get() = routeOverlayDelegate.value

    internal val maneuverOverlay: GraphicsOverlay
        get() = maneuverOverlayDelegate.value

    internal val stopsOverlay: GraphicsOverlay
        get() = stopsOverlayDelegate.value

    internal val droppedPinGraphicsOverlay: GraphicsOverlay
        get() = droppedPinGraphicsOverlayDelegate.value

    private val searchResultsGraphicsOverlay: GraphicsOverlay
        get() = searchResultsGraphicsOverlayDelegate.value

    private val mapScaleChangedEvent: RaisableEventImpl<Unit>
        get() = mapScaleChangedEventDelegate.value

    private val interruptNavigationEvent: RaisableEventImpl<Any>
        get() = interruptNavigationEventDelegate.value

    private val searchMenuItemViewModel: SearchMenuItemViewModel
        get() = searchMenuItemViewModelDelegate.value

    private val searchViewModel: SearchViewModel
        get() = searchViewModelDelegate.value

    private val searchComponents: MapCoordinatorDependencies.SearchComponents
        get() = searchComponentsDelegate.value

    internal val searchMapServiceInteractor: SearchMapServiceInteractor
        get() = searchMapServiceInteractorDelegate.value

    internal val mapViewSearchMapResultPresenter: MapViewSearchMapResultPresenter
        get() = mapViewSearchMapResultPresenterDelegate.value

    private val dropPinTouchHandlerDelegate = unsafeLazy { dependencies.dropPinTouchHandler }

    private val gpsFabViewModelParams: FabParams
        get() = gpsFabViewModelParamsDelegate.value

    internal val identifyResultViewpointChanger: IdentifyResultViewpointChanger
        get() = identifyResultViewpointChangerDelegate.value
    private val identifyTouchHandlerDelegate = unsafeLazy { dependencies.identifyTouchHandler }
    internal val identifyTouchHandler: IdentifyTouchHandler
        get() = identifyTouchHandlerDelegate.value
    private val mapCoordinatorIdentifyHelperDelegate = unsafeLazy { dependencies.mapCoordinatorIdentifyHelper }
    internal val mapCoordinatorIdentifyHelper: MapCoordinatorIdentifyHelper
        get() = mapCoordinatorIdentifyHelperDelegate.value
    private val initialMapCoordinatorState: MapCoordinatorState
        get() = initialMapCoordinatorStateDelegate.value
    private val interactiveMapContentWithIdentifiableGraphicsOverlaysDelegate = unsafeLazy {
        dependencies.interactiveMapContentWithIdentifiableGraphicsOverlays
    }
    internal val interactiveMapContentWithIdentifiableGraphicsOverlays: InteractiveMapContent
        get() = interactiveMapContentWithIdentifiableGraphicsOverlaysDelegate.value

    private val routeClearedMapCoordinatorState: MapCoordinatorState
        get() = routeClearedMapCoordinatorStateDelegate.value

    private val routePlanningMapCoordinatorState: MapCoordinatorState
        get() = routePlanningMapCoordinatorStateDelegate.value

    private val navigatingMapCoordinatorState: MapCoordinatorState
        get() = navigatingMapCoordinatorStateDelegate.value
}
