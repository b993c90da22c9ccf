package com.esri.navigator.map

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.databinding.Observable
import com.esri.apps.asal.InteractiveMap
import com.esri.apps.asal.InteractiveMapContent
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.location.Location
import com.esri.apps.content.BackHandler
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mvvmcomponents.SearchMenuItemViewModel
import com.esri.apps.mvvmcomponents.SearchViewModel
import com.esri.apps.mvvmcomponents.fab.FabParams
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.map.droppin.DropPinTouchHandler
import com.esri.navigator.map.identify.IdentifyResultViewpointChanger
import com.esri.navigator.map.identify.IdentifyTouchHandler
import com.esri.navigator.map.identify.MapCoordinatorIdentifyHelper
import com.esri.navigator.map.mapcoordinatorstate.MapCoordinatorState
import com.esri.navigator.map.search.MapViewSearchMapResultPresenter
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteCalculator
import com.esri.navigator.routing.RouteContentSynchronizer
import com.esri.navigator.routing.RouteFlowCoordinator
import com.esri.navigator.routing.RoutePayload
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MapCoordinator(

        val dependencies: MapCoordinatorDependencies
)
    : BackHandler, Coordinator {

    private var cachedSearchInteractorAction: SearchMapServiceInteractor.Action? = null

    private var cachedSearchViewQueryText: String? = null

    private var isVisible: Boolean = false

    private val _onVisibilityChange = RaisableEventImpl<Boolean>()
    val onVisibilityChange: Event<Boolean> = _onVisibilityChange

    var mapViewModel: MapViewModel? = null

    var previousSecondaryContentHandle: ContentHandle? = null

    private var gpsTool: NavigatorGpsTool? = null

    private var isAddedSearchViewQueryTextChangedCallback: Boolean = false

    private var isSearchResultsVisible: Boolean = false

    private var locationDisplayChangeLocationEventHandler: ((Any, Location) -> Unit)? = null

    private var routeFlowCoordinator: RouteFlowCoordinator? = null

    private lateinit var currentRouteRequest: MapRequest

    private var currentRoutePayload: RoutePayload? = null

    private var currentRouteCalculationResult: Route? = null

    private var navigationContentHandle: ContentHandle? = null

    private val hasSelectedBottomNavigationItem
        get() = dependencies.lifecycleOwner.hasBottomNavigationItem

    private val isActiveBottomNavigationItem
        get() = dependencies.lifecycleOwner.hasActiveBottomNavigationItem || !hasSelectedBottomNavigationItem

    private var mapViewModelInitialized: Boolean = false

    private var mapViewModelInitializeContinuation: Continuation<Unit>? = null

    private var currentMapCoordinatorState: MapCoordinatorState? = null
        set(value) {
            when (value) {
                // Assigning null leaves the stored state as it is and calls neither onExit nor
                // onEnter, so onCleared's reset does not run any exit logic.
                null -> { }
                // Reassigning the state that is already current skips the exit/enter cycle and
                // only calls onDisplay again.
                currentMapCoordinatorState -> {
                    currentMapCoordinatorState?.onDisplay()
                }
                else -> {

                    currentMapCoordinatorState?.let {

                        it.onExit()

                        // Leaving the navigating state drops the camera reset callback, lowers the
                        // interrupt event and detaches the query listener, so none of them fire
                        // once navigation is no longer shown.
                        if (it == navigatingMapCoordinatorState) {
                            gpsTool?.setOnNavigationCameraResetCallback(null)
                            interruptNavigationEvent.lowerChangeEvent(this::raiseNavigationChangedEvent)
                            isAddedSearchViewQueryTextChangedCallback = false
                            searchViewModel.viewState.query.removeOnPropertyChangedCallback(
                                    searchViewQueryTextChangedCallback
                            )
                        }
                    }

                    // The field is set before onEnter, so the entering state already reads as
                    // current.
                    field = value
                    value.onEnter()
                }
            }
        }

    private var isNavigating: Boolean = false

    private var currentBackHandler: BackHandler? = null

    private var isGoingBackOrExpandingChip: Boolean = false

    private val mapViewInteractiveMap: InteractiveMap by lazy { dependencies.mapViewInteractiveMapFactory() }

    private val droppedPinGraphicsOverlay: GraphicsOverlay by lazy { dependencies.droppedPinGraphicsOverlayFactory() }

    internal val routeOverlay: GraphicsOverlay by lazy { dependencies.routeOverlayFactory() }

    internal val maneuverOverlay: GraphicsOverlay by lazy { dependencies.maneuverOverlayFactory() }

    internal val stopsOverlay: GraphicsOverlay by lazy { dependencies.stopsOverlayFactory() }

    private val identifyResultViewpointChanger: IdentifyResultViewpointChanger
        by lazy { dependencies.identifyResultViewpointChangerFactory() }

    private val searchResultsGraphicsOverlay: GraphicsOverlay by lazy { dependencies.searchResultsGraphicsOverlayFactory() }

    /**
     * Only the point of the pair is used, and nothing is added while no state has been set.
     */
    private val destinationDataEventHandler: (Any, Pair<String, Point>) -> Unit = { _, destinationData ->

        currentMapCoordinatorState?.let { dependencies.addSearchResultToAppropriateStop(destinationData.second) }
    }

    /**
     * The bare read of navigatingMapCoordinatorState is kept only to force its lazy creation,
     * hence the suppression.
     */
    @Suppress("UNUSED_EXPRESSION")
    private val mapCoordinatorIdentifyHelper: MapCoordinatorIdentifyHelper by lazy {

        dependencies.mapCoordinatorIdentifyHelperFactory().also {

            // Creates the navigating state before the destination handler is set.
            navigatingMapCoordinatorState

            // At this point the navigating state already exists, so the handler is set only after
            // that state has been built.
            it.setDestinationDataEventHandler(destinationDataEventHandler)
        }
    }

    private val interactiveMapContentWithIdentifiableGraphicsOverlays: InteractiveMapContent
        by lazy { dependencies.interactiveMapContentWithIdentifiableGraphicsOverlaysFactory() }

    private val identifyTouchHandler: IdentifyTouchHandler by lazy { dependencies.identifyTouchHandlerFactory() }

    private val dropPinTouchHandler: DropPinTouchHandler by lazy { dependencies.dropPinTouchHandlerFactory() }

    private val initialMapCoordinatorState: MapCoordinatorState by lazy {
        dependencies.initialMapCoordinatorStateFactory() }

    private val routeClearedMapCoordinatorState: MapCoordinatorState by lazy {
        dependencies.routeClearedMapCoordinatorStateFactory() }

    private val routePlanningMapCoordinatorState: MapCoordinatorState by lazy {
        dependencies.routePlanningMapCoordinatorFactory() }

    private val navigatingMapCoordinatorState: MapCoordinatorState by lazy {
        dependencies.navigatingMapCoordinatorStateFactory() }

    private val _showRouteSummaryEvent = RaisableEventImpl<Pair<RoutePayload, RouteCalculator.CalculationResult>>()

    private val showRouteSummaryEvent: Event<Pair<RoutePayload, RouteCalculator.CalculationResult>> =
            _showRouteSummaryEvent

    private val routeContentSynchronizer: RouteContentSynchronizer =

        dependencies.routeContentSynchronizerFactory().apply {

            // Registered when the coordinator is built. onCleared releases the synchronizer.
            fixToValidStop.registerChangeCallback(dependencies.onFixToValidStopEvent)
        }

    /**
     * Back presses go to the initial state until another handler is assigned.
     */
    override fun onInitialized() {
        currentBackHandler = initialMapCoordinatorState
    }

    private val onNavigationStartStopEvent = RaisableEventImpl<Boolean>()

    private var isSubscribedToSimulationStartStopEvent = false

    private val simulationStartStopEvent = RaisableEventImpl<Boolean>()

    private val interruptNavigationEvent: RaisableEventImpl<*>
        by lazy { dependencies.interruptNavigationEventFactory() }

    private val mapScaleChangedEvent: RaisableEventImpl<*>
        by lazy { dependencies.mapScaleChangedEventFactory() }

    private val searchMenuItemViewModel: SearchMenuItemViewModel
        by lazy { dependencies.searchMenuItemViewModelFactory() }

    private val searchViewModel: SearchViewModel
        by lazy { dependencies.searchViewModelFactory() }

    private val _onChangeFilterText = RaisableEventImpl<String>()

    private val onChangeFilterText: Event<String> = _onChangeFilterText

    // Forwards search query edits as filter text changes.
    private val searchViewQueryTextChangedCallback: Observable.OnPropertyChangedCallback =
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // A null query is sent as an empty string.
                    _onChangeFilterText.raiseEvent(searchViewModel.viewState.query.get().orEmpty())
                }
            }

    private val searchComponents: MapCoordinatorDependencies.SearchComponents
        by lazy { dependencies.searchComponentsFactory() }

    private val searchMapServiceInteractor: SearchMapServiceInteractor
        by lazy { dependencies.searchMapServiceInteractorFactory() }

    private val gpsFabViewModelParams: FabParams
        by lazy { dependencies.gpsFabViewModelParamsFactory() }

    private val mapViewSearchMapResultPresenter: MapViewSearchMapResultPresenter
        by lazy { dependencies.mapViewSearchMapResultPresenterFactory() }

    private val _requestClearSelectedResults = RaisableEventImpl<Unit>()

    private val requestClearSelectedResults: Event<Unit> = _requestClearSelectedResults

    // Back handling while navigation is paused is passed on to the navigating state.
    private val pausedNavigationBackHandler = object : BackHandler {
        override fun onNavigateBack(): Boolean {
            return navigatingMapCoordinatorState.onNavigateBack()
        }
    }

    private val onCurrentMapResumeEvent = RaisableEventImpl<String>()

    private val isPlanningRouteEvent: RaisableEvent<Boolean> = RaisableEventImpl()

    /**
     * Throws ClassCastException if the lifecycle owner is not a MapContentContainer.
     */
    private val isOuterCoordinator: Boolean
        get() = this === (dependencies.lifecycleOwner as MapContentContainer).mapCoordinator

    private lateinit var safetyDisclaimerJob: Job

    /**
     * @param isInSearchMode is UI in search mode
     * @param isSearchViewExpanded is search view expanded
     */
    fun initializeMapViewModel(isInSearchMode: Boolean, isSearchViewExpanded: Boolean) {

        // A second call does not rebuild the view model. It only shows the saved secondary content
        // once and then forgets it.
        mapViewModel?.let {

            this@MapCoordinator.previousSecondaryContentHandle?.let {

                dependencies.mapViewPresenter.contentNavigator.show(it)
                previousSecondaryContentHandle = null
            }

            return
        }

        val mapVM = MapViewModel().apply {
            interactiveMapContentWithIdentifiableGraphicsOverlays =
                    this@MapCoordinator.interactiveMapContentWithIdentifiableGraphicsOverlays
        }

        // Stored before onCreate and the binder registration, so a later call takes the early
        // return above.
        mapViewModel = mapVM

        dependencies.mapViewPresenter.onCreate(mapVM, isInSearchMode, isSearchViewExpanded)

        dependencies.lifecycleOwner.lifecycle.addBinder(mapVM)

        isActiveBottomNavigationItem.let {

            if (it) {
                // Only the active item reacts to content resizing.
                mapVM.subscribeToContentResizeEvent()
            }

            // Inactive but selected items use the exterior layout. Only the outer coordinator
            // handles the container's navigation event.
            if (!it && hasSelectedBottomNavigationItem) {

                mapVM.useExteriorLayout.isVisible = true

                if (isOuterCoordinator) {
                    dependencies.handleNavigationEventAssociatedWithContainer()
                }
            }
        }

        // Further setup waits until the view model reports ready.
        mapVM.addOnReadyCallback {
            onMapViewModelReady()
        }
    }

    /**
     * The binder is removed before the reference is dropped, so the lifecycle no longer holds the
     * view model.
     */
    override fun onCleared() {

        mapViewModel?.run {
            dependencies.lifecycleOwner.lifecycle.removeBinder(this)
        }

        mapViewModel = null

        routeContentSynchronizer.release()

        simulationStartStopEvent.removeEventHandler(dependencies.onSimulationStartStopEvent)

        // Removal happens only if the subscription was made, which the flag tracks.
        if (isSubscribedToSimulationStartStopEvent) {
            SimulationServiceInteractor.simulationStateChangedEvent.removeEventHandler(dependencies.simulationStateChangedEventHandler)
        }

        // The flag is cleared before removal, so the callback is never removed twice.
        if (isAddedSearchViewQueryTextChangedCallback) {

            isAddedSearchViewQueryTextChangedCallback = false

            searchViewModel.viewState.query.removeOnPropertyChangedCallback(
                    searchViewQueryTextChangedCallback
            )
        }

        (currentBackHandler as? OnBackPressedCallback)?.run {

            // false is passed for the current back handler when it is also a platform back
            // callback.
            dependencies.handleOnBackPressedCallback(this, false)
        }

        dependencies.mapViewPresenter.onClear()

        // The back handler is cleared first. Assigning null to the state then has no effect, by
        // the setter's rule.
        currentBackHandler = null
        currentMapCoordinatorState = null
    }

    private var hasShownDisclaimerForRoute: Boolean = false

    private fun showDisclaimerIfRequired() {

        // The dialog is shown only when the lifecycle owner says it should be.
        if (SafetyDisclaimer.shouldDisplayForFragmentLifecycleOwner(dependencies.lifecycleOwner)) {

            // Show disclaimer dialog on the fragment it was triggered from.
            dependencies.lifecycleOwner.supportFragmentManager.also {

                SafetyDisclaimer.showDialogInFragmentManager(it) {
                    safetyDisclaimerJob.cancel()
                }
            }
        }
    }

    override fun initialize(lifecycleOwner: LifecycleOwner) {

        (lifecycleOwner as Lifecycleable).lifecycle.addObserver(object: LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            private fun onResume() {

                this@MapCoordinator.isVisible = true

                // Every resume starts a new job on the main thread and replaces the previous
                // reference. Confirming the dialog cancels whichever job is current.
                safetyDisclaimerJob = CoroutineScope(Dispatchers.Main).launch() {
                        this@MapCoordinator.showDisclaimerIfRequired()
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            private fun onPause() {

                this@MapCoordinator.isVisible = false
            }
        })
    }

    override fun onDetachedFromActivity() {
    }

    override fun onNavigateBack(): Boolean {

        // Set on every back press, whether or not a handler consumes it.
        isGoingBackOrExpandingChip = true

        // With no handler the press is reported as not handled, so the caller goes on with default
        // back behaviour.
        return currentBackHandler?.onNavigateBack() ?: false
    }

    val isVisibleProperty
        get() = isVisible

}
