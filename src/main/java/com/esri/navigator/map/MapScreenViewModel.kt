/*
 * Assembles and drives the map screen's nested view-model tree. The factory wraps the content
 * shell, toolbar, chip, bottom sheet, FAB and bottom toolbar inside one another. The instance then
 * reacts to bottom-sheet slides, panel-state payloads and device configuration changes by toggling
 * the FAB, the chip, both toolbars and where the update-route-layers widget sits. The layout mode
 * comes from isShowBottomPanel, which is re-evaluated on every call. The map-dependent lateinit
 * members exist only after showMap, and search handlers expand or collapse the bottom sheet, with
 * prepareForZoom suspending until a collapse finishes.
 */
package com.esri.navigator.map

import android.view.View
import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent
import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent.Type.END
import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent.Type.START
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.InteractiveMap
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.commoncomponents.system.Keyboard
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.fab.FabViewModel
import com.esri.apps.mvvmcomponents.fab.FabViewModelWrapper
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.SimpleCallback
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State.COLLAPSED
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State.EXPANDED
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State.HIDDEN
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper
import com.esri.apps.views.animations.ShrinkGrowViewAnimator
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.view.LocationDisplay.AutoPanMode
import com.esri.navigator.R
import com.esri.navigator.map.PanelPosition.BOTTOM
import com.esri.navigator.map.search.SearchPanelTabRepository
import com.esri.navigator.map.search.SearchPanelTabRepository.Tab
import com.esri.navigator.map.search.UpdateRouteLayerViewModel
import com.esri.navigator.preplannedroutes.RouteLayerRepository
import com.esri.navigator.temp.BottomToolbarViewModelWrapper
import com.esri.navigator.temp.CompassViewModelWrapper
import com.esri.navigator.temp.DualContentViewModel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.Delegates
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Navigator map screen root view model.
 */
class MapScreenViewModel private constructor(
    private val resourceProvider: ResourceProvider,
    val keyboard: Keyboard,
    private val contentShellViewModel: MapContentShellViewModel,
    val fabViewModelWrapper: FabViewModelWrapper,
    val bottomSheetViewModelWrapper: BottomSheetViewModelWrapper,
    private val sidePanelViewModelWrapper: MapSidePanelViewModelWrapper,
    private val bottomToolbarWrapper: BottomToolbarViewModelWrapper,
    val toolbarViewModel: ToolbarViewModel,
    val toolbarViewModelWrapper: ToolbarViewModelWrapper,
    private val bottomPanelChipViewModel: CommandViewModel,
    val chipClickEvent: Event<Unit>,
    routeLayerRepository: RouteLayerRepository,
    private val panelStateChangeEvent: Event<PanelStateChangeEventPayload>,
    private val deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent,
    private val isShowBottomPanel: () -> Boolean
) : ViewModel(R.layout.map_screen_view_model) {

    companion object {

        /**
         * Builds the wrappers from the inside out. The content shell sits in the side-panel sheet,
         * which sits in the toolbar wrapper. That wrapper and the chip share a
         * DualContentViewModel inside the full-width sheet, which goes inside the FAB wrapper and
         * then the bottom toolbar wrapper, the rootContent. isTablet is inverted into a lambda, so
         * a tablet gets the side-panel layout and a phone the bottom-panel layout.
         */
        fun newInstance(
            resourceProvider: ResourceProvider,
            keyboard: Keyboard,
            routeLayerRepository: RouteLayerRepository,
            searchPanelTabRepository: SearchPanelTabRepository,
            panelStateChangeEvent: Event<PanelStateChangeEventPayload>,
            deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent,
            isTablet: () -> Boolean,
            onClickToolbarNavigationIcon: () -> Unit
        ): MapScreenViewModel {

            val contentShellViewModel = MapContentShellViewModel()
            val toolbarViewModel = createToolbarViewModel(resourceProvider, onClickToolbarNavigationIcon)
            val sidePanelViewModelWrapper = MapSidePanelViewModelWrapper(
                BottomSheetViewModelWrapper(contentShellViewModel, R.layout.map_side_panel_view_model_wrapper)
            )
            val toolbarViewModelWrapper = ToolbarViewModelWrapper(
                sidePanelViewModelWrapper, R.layout.navigator_map_screen_toolbar_view_model_wrapper
            ).apply {
                this.toolbarViewModel = toolbarViewModel
            }
            // Only the read-only view of this event reaches the instance, so only the chip command
            // below can raise it.
            val chipClickEvent = RaisableEventImpl<Unit>()
            val bottomPanelChipViewModel = createBottomPanelChipViewModel(
                resourceProvider, chipClickEvent, searchPanelTabRepository
            )
            val dualContentViewModel = DualContentViewModel(
                R.layout.chip_view_model_wrapper
            ).apply {
                primaryContent = toolbarViewModelWrapper
                secondaryContent = bottomPanelChipViewModel
            }
            val bottomSheetViewModelWrapper = BottomSheetViewModelWrapper(
                dualContentViewModel, R.layout.full_width_bottom_sheet_view_model_wrapper
            )
            val fabViewModelWrapper = FabViewModelWrapper(bottomSheetViewModelWrapper).apply {
                fabViewModel = FabViewModel()
            }
            val bottomToolbarWrapper = BottomToolbarViewModelWrapper(fabViewModelWrapper)
            return MapScreenViewModel(
                resourceProvider, keyboard, contentShellViewModel, fabViewModelWrapper, bottomSheetViewModelWrapper,
                sidePanelViewModelWrapper, bottomToolbarWrapper, toolbarViewModel, toolbarViewModelWrapper,
                bottomPanelChipViewModel, chipClickEvent.readOnlyEvent, routeLayerRepository,
                panelStateChangeEvent, deviceConfigurationChangedEvent, { !isTablet() }
            )
        }

        /**
         * The navigation icon is a back arrow whose runnable forwards to the caller's callback on
         * every tap.
         */
        private fun createToolbarViewModel(
            resourceProvider: ResourceProvider,
            onClickToolbarNavigationIcon: () -> Unit
        ) = ToolbarViewModel(
            resourceProvider.getString(R.string.route_toolbar_title_plan_route),
            R.layout.primary_toolbar_view_model
        ).apply {
            navigationIconId = R.drawable.eaf_arrow_back_white_24dp
            navigationRunnable = Runnable { onClickToolbarNavigationIcon() }
        }

        private fun createBottomPanelChipViewModel(
            resourceProvider: ResourceProvider,
            chipClickEvent: RaisableEventImpl<Unit>,
            searchPanelTabRepository: SearchPanelTabRepository
        ): CommandViewModel {

            // The title reflects the tab current at construction time, and is null if that tab is
            // neither known case.
            val chipTitle = getChipTitle(resourceProvider, searchPanelTabRepository.currentTab)
            val chipColor = R.color.chip_foreground_color
            val chipViewModel = CommandViewModel(
                chipTitle, { chipClickEvent.raise(this, Unit) }, R.drawable.arrow_upward_white_24dp, chipColor,
                titleColorResId = chipColor, layoutResId = R.layout.chip_command_view_model
            )

            // Keeps the chip title in step with the repository, recomputing it from the tab
            // carried by each change event.
            searchPanelTabRepository.tabChangeEvent.subscribe { _, tab ->
                chipViewModel.title = getChipTitle(resourceProvider, tab)
            }
            return chipViewModel
        }

        /**
         * A null tab or any other tab yields a null title rather than a fallback string.
         */
        private fun getChipTitle(resourceProvider: ResourceProvider, tab: Tab?) = when (tab) {
            Tab.SEARCH_RESULTS -> resourceProvider.getString(R.string.search_map_section_title_search_results)
            Tab.ROUTE_LAYERS -> resourceProvider.getString(R.string.search_map_section_title_route_layers)
            else -> null
        }
    }

    /**
     * The outermost wrapper, so binding it binds the whole screen tree built in newInstance.
     */
    val rootContent get() = bottomToolbarWrapper

    /**
     * Two separate instances exist so each host, the side panel or the bottom toolbar, owns its
     * own widget and neither is moved between them.
     */
    private val sidePanelUpdateRouteLayerViewModel = UpdateRouteLayerViewModel(routeLayerRepository)
    private val bottomPanelUpdateRouteLayerViewModel = UpdateRouteLayerViewModel(routeLayerRepository)

    /**
     * Raised from the full-width sheet's onHeightChangeComplete callback. Outside code sees only
     * the read-only view.
     */
    private val _bottomSheetHeightChangeCompletedEvent = RaisableEventImpl<Unit>()
    val bottomSheetHeightChangeCompletedEvent: Event<Unit> = _bottomSheetHeightChangeCompletedEvent.readOnlyEvent

    /**
     * Every assignment recomputes both toolbars, even one that keeps the same value.
     */
    var isBottomToolbarVisible: Boolean by Delegates.observable(false) { _, _, _ ->
        updateBottomToolbarVisibility()
    }

    /**
     * getView suspends until the chip view model hands over its view. The receiver can fire again
     * later, and resuming an already-resumed continuation throws IllegalStateException, so the
     * catch makes later deliveries no-ops.
     */
    private val bottomPanelChipAnimator = ShrinkGrowViewAnimator(
        getView = {
            suspendCoroutine<View> { continuation ->
                bottomPanelChipViewModel.viewReceiver = {
                    try {
                        continuation.resume(it)
                    } catch (e: IllegalStateException) {
                    }
                }
            }
        }
    )

    /**
     * NAVIGATING, combined with a NAVIGATION auto-pan mode, stops sheet slides and configuration
     * changes from toggling the FAB.
     */
    enum class State {
        NAVIGATING,
        OTHER
    }

    // default to a state that isn't navigating
    var currentState = State.OTHER

    /**
     * These are assigned only in showMap. Reading one earlier throws
     * UninitializedPropertyAccessException, which the slide and configuration handlers risk only
     * while currentState is NAVIGATING.
     */
    lateinit var compassViewModelWrapper: CompassViewModelWrapper
        private set
    lateinit var mapViewModel: MapViewModel
        private set
    lateinit var mapWithTopContentViewModel: DualContentViewModel
        private set
    lateinit var viewpointOwner: ViewpointOwner

    /**
     * Exposes the side panel's own sheet, the one isPanelShowing checks in tablet layout.
     */
    val sideBottomSheetViewModelWrapper get() = sidePanelViewModelWrapper.bottomSheetViewModelWrapper

    init {
        // Read once. Used as the minimum sheet height at which the bottom toolbar may appear.
        val updateRouteLayersViewModelHeight =
            resourceProvider.getDimension(R.dimen.update_route_layers_widget_height)
        bottomSheetViewModelWrapper.addCallback(SimpleCallback(
            onSlide = { slideOffset, _ ->
                if (currentState != State.NAVIGATING
                    || mapViewModel.locationDisplay.autoPanMode != AutoPanMode.NAVIGATION
                ) {
                    // The FAB shows while the offset is below 0.45: an offset of 0.3 shows it, 0.6
                    // hides it. Any slide hides the chip, whatever the state.
                    updateFabVisibility(slideOffset < 0.45f)
                }
                updateBottomPanelChipVisibility(false)
            },
            onHeightChanged = { height ->
                bottomToolbarWrapper.isToolbarVisible = (
                    height > updateRouteLayersViewModelHeight && shouldShowBottomPanelToolbar()
                )
            },
            onHeightChangeComplete = {
                _bottomSheetHeightChangeCompletedEvent.raise(this, Unit)
            }
        ))

        // The chip reappears only when the bottom-positioned panel showing the search-results and
        // route-layers content becomes hidden. Other hide events leave it alone.
        panelStateChangeEvent.subscribe { _, panelStateChangeEventPayload ->
            if (panelStateChangeEventPayload.panelState == HIDDEN
                && panelStateChangeEventPayload.panelPosition == BOTTOM
                && panelStateChangeEventPayload.contentRequestId == R.id.map_search_results_and_route_layers_content) {
                updateBottomPanelChipVisibility(true)
            }
        }
        // START detaches the update widget from both hosts. END reattaches it to the host of the
        // new layout, then recomputes FAB, toolbar and chip visibility, because the layout mode
        // may have flipped.
        deviceConfigurationChangedEvent.subscribe { _, type ->
            if (type == START) {
                removeUpdateRouteLayersViewModel()
            } else if (type == END) {
                setUpdateRouteLayersViewModelPosition()
                if (currentState != State.NAVIGATING
                    || mapViewModel.locationDisplay.autoPanMode != AutoPanMode.NAVIGATION
                ) {
                    // In side-panel layout the FAB is always requested visible. In bottom layout
                    // it is requested visible unless the sheet is expanded.
                    updateFabVisibility(
                        !isShowBottomPanel() || bottomSheetViewModelWrapper.state != EXPANDED
                    )
                }
                updateBottomToolbarVisibility()
                // Shown only in bottom layout while the sheet is hidden. Otherwise it is hidden.
                updateBottomPanelChipVisibility(
                    isShowBottomPanel() && bottomSheetViewModelWrapper.state == HIDDEN
                )
            }
        }
    }

    /**
     * Checks the full-width sheet in bottom layout and the side panel's sheet otherwise.
     */
    fun isPanelShowing() = if (isShowBottomPanel()) {
        bottomSheetViewModelWrapper.state != HIDDEN
    } else {
        sidePanelViewModelWrapper.bottomSheetViewModelWrapper.state != HIDDEN
    }

    /**
     * In side-panel layout the chip is never considered visible.
     */
    fun isChipVisible() = !isPanelShowing() && isShowBottomPanel()

    fun getCurrentViewModel() = contentShellViewModel.contentViewModel

    /**
     * Replaces whatever the shell shows. Calling showMap later swaps it out again.
     */
    fun showLoading() {
        val viewModel = MapLoadingViewModel()
        contentShellViewModel.contentViewModel = viewModel
    }

    fun showLoadFailure(message: String) {
        val viewModel = MapFailedLoadingViewModel().apply {
            errorDescription = message
        }
        contentShellViewModel.contentViewModel = viewModel
    }

    /**
     * Does nothing while the wrapper has no FAB view model.
     */
    fun updateFabVisibility(isVisible: Boolean) {
        fabViewModelWrapper.fabViewModel?.setActive(isVisible)
    }

    /**
     * The order matters. mapViewModel must exist before the compass wrapper and viewpoint owner
     * use it, and the shell switches to the map only after the widget is placed.
     */
    fun showMap(
        arcGisMap: ArcGISMap, interactiveMap: InteractiveMap, onMapDrawn: () -> Unit,
        onTopContentPanelHeightChange: (Int) -> Unit
    ) {
        mapViewModel = createMapViewModel(arcGisMap, interactiveMap, onMapDrawn)
        compassViewModelWrapper = CompassViewModelWrapper(mapViewModel)
        mapWithTopContentViewModel = createMapWithTopContentViewModel(onTopContentPanelHeightChange).apply {
            primaryContent = compassViewModelWrapper
        }

        viewpointOwner = createViewpointOwner()
        setUpdateRouteLayersViewModelPosition()
        contentShellViewModel.contentViewModel = mapWithTopContentViewModel
    }

    /**
     * Layers the owners: the bottom-panel-aware one wraps the map view model, the side-panel-aware
     * one wraps that, and the outermost redoes the viewpoint after configuration changes. The
     * lambda reads locationDisplayState when it is called, not at creation.
     */
    private fun createViewpointOwner(): ViewpointOwner {
        val panelSizeAwareViewpointOwner = BottomPanelSizeAwareViewpointOwner(
            bottomSheetViewModelWrapper, mapViewModel, mapViewModel, deviceConfigurationChangedEvent, isShowBottomPanel
        ).let {
            SidePanelSizeAwareViewpointOwner(
                resourceProvider, it, mapViewModel, deviceConfigurationChangedEvent, isShowBottomPanel
            )
        }
        return RedoViewpointAfterDeviceConfigChangeViewpointOwner(
            panelSizeAwareViewpointOwner, deviceConfigurationChangedEvent, mapViewModel.touchListener,
            getLocationDisplayState = { mapViewModel.locationDisplayState }
        )
    }

    private fun createMapViewModel(
        arcGisMap: ArcGISMap, interactiveMap: InteractiveMap, onMapDrawn: () -> Unit
    ) = MapViewModel(arcGisMap, interactiveMap, {
        // Once the map has drawn, the FAB is activated before the caller's callback runs.
        updateFabVisibility(true)
        onMapDrawn()
    }).apply {
        // Turns off magnifier panning and hides the attribution text on the new map view model.
        magnifierCanPan = false
        isAttributionTextVisible = false
    }

    /**
     * Clears both hosts, because before a configuration change it is not known which one holds the
     * widget.
     */
    private fun removeUpdateRouteLayersViewModel() {
        bottomToolbarWrapper.baseViewModel = (
            null as ViewModel? // explicitly declare type to resolve overload ambiguity
        )
        sidePanelViewModelWrapper.updateRouteLayerViewModel = null
    }

    /**
     * Fills only the host matching the current layout. The other host keeps whatever it had, which
     * START has already cleared during a configuration change.
     */
    private fun setUpdateRouteLayersViewModelPosition() {
        if (isShowBottomPanel()) {
            bottomToolbarWrapper.baseViewModel = bottomPanelUpdateRouteLayerViewModel
        } else {
            sidePanelViewModelWrapper.updateRouteLayerViewModel = sidePanelUpdateRouteLayerViewModel
        }
    }

    /**
     * The show and hide animations go through the animator, which waits for the chip view via
     * getView.
     */
    private fun updateBottomPanelChipVisibility(isVisible: Boolean) {
        if (isVisible) {
            bottomPanelChipAnimator.show()
        } else {
            bottomPanelChipAnimator.hide()
        }
    }

    private fun createMapWithTopContentViewModel(
        onTopContentPanelHeightChange: (Int) -> Unit
    ) = DualContentViewModel(
        R.layout.map_with_top_panel_view_model, onTopContentPanelHeightChange
    )

    fun onClickSearchView() {
        expandBottomSheet()
    }

    fun onSubmitSearch() {
        collapseBottomSheet()
    }

    /**
     * Ignored in side-panel layout. Otherwise the sheet collapses only when the search view closes
     * while the sheet is expanded.
     */
    fun onChangeSearchViewExpandedState(isExpanded: Boolean) {
        if (!isShowBottomPanel()) return

        if (!isExpanded && bottomSheetViewModelWrapper.state == EXPANDED) {
            collapseBottomSheet()
        }
    }

    /**
     * Expands the bottom sheet shortly after the search view gains focus,
     * if the search view is still focused by then.
     */
    fun onChangeSearchViewFocusedState(getFocusedState: () -> Boolean) {
        // The focus getter runs again after the 25 ms delay, so focus that is lost within that
        // window does not expand the sheet.
        if (getFocusedState()) {
            GlobalScope.launch {
                delay(25)
                if (getFocusedState()) expandBottomSheet()
            }
        }
    }

    /**
     * A toolbar tap expands the sheet only when search content is already showing.
     */
    fun onClickSearchToolbarItem(isSearchContentShowing: Boolean) {
        if (isSearchContentShowing) {
            expandBottomSheet()
        }
    }

    fun onRequestShowSearchContentExpanded() {
        expandBottomSheet()
    }

    fun onSelectRecentMapSearch() {
        collapseBottomSheet()
    }

    fun onSelectSearchMapResult() {
        collapseBottomSheet()
    }

    private fun expandBottomSheet() {
        bottomSheetViewModelWrapper.updateState(EXPANDED)
    }

    /**
     * The collapse is passed as the block given to dismissKeyboard, so the sheet's state change is
     * tied to dismissing the keyboard.
     */
    private fun collapseBottomSheet() = keyboard.dismissKeyboard {
        bottomSheetViewModelWrapper.updateState(COLLAPSED)
    }

    /**
     * Internal. Applies the side and bottom toolbar rules together so both follow the current
     * layout.
     */
    internal fun updateBottomToolbarVisibility() {
        sidePanelViewModelWrapper.isToolbarVisible = shouldShowSidePanelToolbar()
        bottomToolbarWrapper.isToolbarVisible = shouldShowBottomPanelToolbar()
    }

    /**
     * The side toolbar shows only in side-panel layout when isBottomToolbarVisible is true.
     */
    private fun shouldShowSidePanelToolbar() = isBottomToolbarVisible && !isShowBottomPanel()

    /**
     * The bottom toolbar also needs the full-width sheet to be visible. The slide callback adds
     * the height threshold on top of this.
     */
    private fun shouldShowBottomPanelToolbar() = isBottomToolbarVisible
            && isShowBottomPanel() && bottomSheetViewModelWrapper.state != HIDDEN

    /**
     * Returns at once in side-panel layout, when the sheet is hidden, or when it is already
     * collapsed. Otherwise it waits for the COLLAPSED state.
     */
    suspend fun prepareForZoom() {

        // Collapse a shown bottom panel and wait until it has collapsed
        if (!isShowBottomPanel() || bottomSheetViewModelWrapper.state == HIDDEN) return
        if (bottomSheetViewModelWrapper.state != COLLAPSED) {
            // The callback is added before the collapse is requested, so the COLLAPSED transition
            // cannot be missed.
            suspendCoroutine<Unit> { continuation ->
                bottomSheetViewModelWrapper.addCallback(SimpleCallback(onStateChanged = {
                    if (it == COLLAPSED) {
                        // The callback stays registered, so later collapses call resume again. The
                        // catch absorbs the IllegalStateException that a second resume throws.
                        try {
                            continuation.resume(Unit)
                        } catch (e: IllegalStateException) {
                        }
                    }
                }))
                collapseBottomSheet()
            }
        }
    }

}
