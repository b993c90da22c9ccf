/*
 * Routes map-screen content into one of two panels, a bottom sheet on phones and a side sheet on
 * tablets, and sends tertiary content into a dialog fragment. Secondary content goes through a
 * VariableContentHost that resolves a cached inner BottomSheetContentHost for the current mode;
 * each inner host wraps a ViewGroupContentHost. Panel params come from lazily built creators, and
 * this manager re-raises their state-change events as its own. A device configuration change hides
 * both panels when it starts and re-renders when it ends. searchResultsBottomPanelStateManager
 * must be assigned before the bottom creator asks it for search results params.
 */
package com.esri.navigator.map

import android.app.Activity
import android.view.ViewGroup

import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentRequest
import com.esri.apps.content.ContentRequestImpl
import com.esri.apps.content.NavigationService
import com.esri.apps.content.content.Content
import com.esri.apps.content.content.ViewModelContent
import com.esri.apps.content.contentstack.ReplaceContentStackUpdater
import com.esri.apps.content.host.BottomSheetContentHost
import com.esri.apps.content.host.ContentDialogFragment
import com.esri.apps.content.host.ContentHost
import com.esri.apps.content.host.DialogFragmentContentHost
import com.esri.apps.content.host.VariableContentHost
import com.esri.apps.content.host.ViewGroupContentHost
import com.esri.apps.content.presenter.InstantContentPresenter
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.DragHandleViewModel
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.navigator.R
import com.esri.navigator.map.search.PanelStateCoordinationSearchMapServiceInteractor
import com.esri.navigator.map.search.SearchResultsBottomPanelStateManager

/**
 * Panel mode is never stored here; it is read from isTablet on each access.
 */
class MapCoordinatorContentManager(
    private val activityProvider: AsyncActivityProvider,
    private val resourceProvider: ResourceProvider,
    private val mapScreenViewModel: MapScreenViewModel,
    private val panelStateChangeEvent: RaisableEventImpl<PanelStateChangeEventPayload>,
    private val deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent,
    private val setCurrentRootViewToActivity: (activity: Activity) -> Unit,
    private val setCurrentRootView: (view: ViewGroup) -> Unit,
    private val isTablet: () -> Boolean) {
    /**
     * Evaluated on every read, so after a rotation or resize every getter below can switch to the
     * other panel.
     */
    private val isUseBottomPanel get() = !isTablet()

    private val bottomSheetViewModelWrapper get() = mapScreenViewModel.bottomSheetViewModelWrapper

    private val sideBottomSheetViewModelWrapper get() = mapScreenViewModel.sideBottomSheetViewModelWrapper

    /**
     * Created on first use in bottom mode and reused after that, so the host and its content stack
     * survive a trip through side mode.
     */
    private var _bottomPanelContentHost: ContentHost? = null

    /**
     * The side-mode counterpart of the cached host above, with the same lifetime.
     */
    private var _sidePanelContentHost: ContentHost? = null

    /**
     * The lambda runs when the host needs its inner host, so each call resolves to the bottom or
     * side host for the mode at that moment.
     */
    private val panelContentHost: VariableContentHost by lazy {
        VariableContentHost {
            getInnerPanelContentHost(it)
        }
    }

    /**
     * Handle of the last secondary content shown; it is reset to null only when that same content
     * is dismissed.
     */
    internal var previousPanelContentHandle: ContentHandle? = null

    /**
     * Request id that goes with previousPanelContentHandle; it is used to detect repeated search
     * results requests.
     */
    private var previousPanelContentRequestId: Int? = null

    private val panelViewModel get() = if (isUseBottomPanel) bottomSheetViewModelWrapper else sideBottomSheetViewModelWrapper

    private val panelParamsCreator get() = if (isUseBottomPanel) bottomPanelParamsCreator else sidePanelParamsCreator

    private val currentPanelState get() = if (isUseBottomPanel) bottomSheetViewModelWrapper.state else sideBottomSheetViewModelWrapper.state

    /**
     * Built once, on first use. The third lambda picks the top spacer view id by checking isTablet
     * at call time, not at construction.
     */
    private val bottomPanelParamsCreator by lazy {
        MapCoordinatorBottomPanelParamsCreator(
            bottomSheetViewModelWrapper::createDefaultParams,
            {
                searchResultsBottomPanelStateManager.createSearchResultsBottomPanelParams(it)
            },
            {
                when {
                    isTablet() -> R.id.side_panel_top_spacer
                    else -> R.id.bottom_panel_top_spacer
                }
            }
        ).apply {
            // Both creators subscribe the same lazily created handler instance.
            panelCloseEvent.subscribe(panelClosedEventHandler)
            // Re-raises the creator's state change with this manager as sender, so subscribers see
            // a single source whichever panel is active.
            panelStateChangeEvent.subscribe { _, panelStateChangeEventPayload ->
                this@MapCoordinatorContentManager.panelStateChangeEvent.raise(this@MapCoordinatorContentManager, panelStateChangeEventPayload)
            }
        }
    }

    private val sidePanelParamsCreator by lazy {
        MapCoordinatorSidePanelParamsCreator(
            sideBottomSheetViewModelWrapper::createDefaultParams,
            {
                when {
                    isTablet() -> R.id.side_panel_top_spacer
                    else -> R.id.bottom_panel_top_spacer
                }
            }
        ).apply {
            panelCloseEvent.subscribe(panelClosedEventHandler)
            panelStateChangeEvent.subscribe { _, panelStateChangeEventPayload ->
                this@MapCoordinatorContentManager.panelStateChangeEvent.raise(this@MapCoordinatorContentManager, panelStateChangeEventPayload)
            }
        }
    }

    /**
     * Writes to the wrapper for the current mode, so params created in one mode are applied to
     * that mode's panel.
     */
    private val updatePanelParams: (BottomSheetViewModelWrapper.Params) -> Unit = { params ->
        when {
            isUseBottomPanel -> bottomSheetViewModelWrapper.params = params
            else -> sideBottomSheetViewModelWrapper.params = params
        }
    }

    /**
     * The show and dismiss callbacks move the current root view to the dialog and back.
     */
    private val dialogFragmentContentHost: DialogFragmentContentHost by lazy {
        DialogFragmentContentHost(
            activityProvider,
            ContentDialogFragment.Params(R.style.content_dialog_fragment_theme), null, null, null,
            ::onShowDialog, ::onDismissDialog
        )
    }

    /**
     * Shared by every tertiary request; first and second are passed in that order to
     * ContentRequestImpl.
     */
    private val dialogFragmentContentPresenters by lazy {
        Pair(
            InstantContentPresenter(),
            InstantContentPresenter()
        )
    }

    lateinit var searchResultsBottomPanelStateManager: SearchResultsBottomPanelStateManager

    internal val panelClosedEventHandler: (sender: Any, args: Unit) -> Unit by lazy {
        { _: Any, _: Unit ->
            onPanelClosed()
        }
    }

    /**
     * START hides both panels whatever the mode. END calls reRender, which shows only the panel
     * for the new mode.
     */
    init {
        deviceConfigurationChangedEvent.subscribe { _, type ->
            when (type) {
                DeviceConfigurationChangedEvent.Type.START -> {
                    bottomSheetViewModelWrapper.isPanelVisible = false
                    sideBottomSheetViewModelWrapper.isPanelVisible = false
                }
                DeviceConfigurationChangedEvent.Type.END -> reRender()
            }
        }
    }

    /**
     * Clears the stack only when more than one entry is stacked; a single entry is left in place.
     */
    internal fun onPanelClosed() {
        if (panelContentHost.contentStack.count() > 1) {
            panelContentHost.clearStack()
        }
    }

    /**
     * Builds the host lazily for the current mode. The navigation service passed in is forwarded
     * to the inner ViewGroupContentHost.
     */
    internal fun getInnerPanelContentHost(sharedNavigationService: NavigationService) =
        if (isUseBottomPanel) {
            _bottomPanelContentHost ?: createBottomPanelContentHost(sharedNavigationService).also {
                _bottomPanelContentHost = it
            }
        } else {
            _sidePanelContentHost ?: createSidePanelContentHost(sharedNavigationService).also {
                _sidePanelContentHost = it
            }
        }

    /**
     * Passes the wrapper, a factory that builds the inner view-group host from a suspend
     * view-group supplier, reRender, and a params factory.
     */
    private fun createBottomPanelContentHost(navigationService: NavigationService): ContentHost {
        return BottomSheetContentHost(
            bottomSheetViewModelWrapper,
            {
                createInnerViewGroupNavigationContentHost(
                    it,
                    navigationService
                )
            },
            ::reRender,
            ::createBottomPanelParams
        )
    }

    private fun createBottomPanelParams(contentRequest: ContentRequest): BottomSheetViewModelWrapper.Params {
        return bottomPanelParamsCreator.createParams(contentRequest)
    }

    /**
     * Same as the bottom host but with the side wrapper and params, plus a trailing false
     * argument.
     */
    private fun createSidePanelContentHost(navigationService: NavigationService): ContentHost {
        return BottomSheetContentHost(
            sideBottomSheetViewModelWrapper,
            {
                createInnerViewGroupNavigationContentHost(
                    it,
                    navigationService
                )
            },
            ::reRender,
            ::createSidePanelParams,
            false
        )
    }

    private fun createSidePanelParams(contentRequest: ContentRequest): BottomSheetViewModelWrapper.Params {
        return sidePanelParamsCreator.createParams(contentRequest)
    }

    private fun createInnerViewGroupNavigationContentHost(
        getViewGroup: suspend () -> ViewGroup,
        navigationService: NavigationService
    ): ViewGroupContentHost {
        // Pre- and post-dismiss are routed back to the outer VariableContentHost, so it sees
        // dismissals from whichever inner host is active.
        return ViewGroupContentHost(
            navigationService,
            panelContentHost::onPreDismiss,
            panelContentHost::onPostDismiss,
            getViewGroup
        )
    }

    /**
     * Visibility is set before re-rendering; this undoes the hiding done at the start of a
     * configuration change.
     */
    private fun reRender() {
        panelViewModel.isPanelVisible = true
        panelContentHost.reRender()
    }

    /**
     * Wraps the given interactor and always hands it the bottom sheet wrapper, whatever the mode.
     */
    fun createSearchMapServiceInteractor(innerInteractor: SearchMapServiceInteractor): SearchMapServiceInteractor {
        return PanelStateCoordinationSearchMapServiceInteractor(
            innerInteractor,
            bottomSheetViewModelWrapper
        )
    }

    /**
     * A null callback is passed through as-is to the current mode's wrapper.
     */
    fun createDefaultBottomSheetParams(callback: BottomSheetViewModelWrapper.Callback? = null): BottomSheetViewModelWrapper.Params {
        return if (isUseBottomPanel) bottomSheetViewModelWrapper.createDefaultParams(callback) else sideBottomSheetViewModelWrapper.createDefaultParams(callback)
    }

    /**
     * Wraps the view model in a DragHandleViewModel, then either reuses the open panel or shows
     * new content and records its handle and id.
     */
    fun showSecondaryContent(viewModel: ViewModel, contentRequestId: Int?): ContentHandle {
        val contentRequest = createPanelContentRequest(
            ViewModelContent(
                DragHandleViewModel(
                    viewModel,
                    isTablet,
                    deviceConfigurationChangedEvent
                )
            ),
            contentRequestId
        )

        // A repeated search results request keeps the open panel and only updates its params
        previousPanelContentHandle?.also {
            // Example: a request with map_search_results_and_route_layers_content arrives while
            // the same id is showing and the panel is not HIDDEN. Only the params are refreshed,
            // and the earlier handle is returned.
            if (isDuplicateSearchResultsRequest(contentRequestId)) {
                updatePanelParams(panelParamsCreator.createParams(contentRequest))
                return it
            }
        }

        // Recorded before subscribing, so the dismiss handler compares against the handle that was
        // just stored.
        val contentHandle = panelContentHost.showContent(contentRequest).also {
            previousPanelContentHandle = it
            previousPanelContentRequestId = contentRequestId
        }

        // Clears the field only if it still holds this handle, so an older content's dismissal
        // cannot wipe a newer handle.
        contentHandle.contentDismissedEvent.subscribe { _, _ ->
            synchronized(this@MapCoordinatorContentManager) {
                if (previousPanelContentHandle == contentHandle) previousPanelContentHandle =
                    null
            }
        }
        return contentHandle
    }

    /**
     * A null id is never a duplicate, and neither is any id other than the search results one.
     */
    private fun isDuplicateSearchResultsRequest(contentRequestId: Int?) =
        contentRequestId?.let {
            it == R.id.map_search_results_and_route_layers_content &&
                    previousPanelContentRequestId == contentRequestId &&
                    currentPanelState != BottomSheetViewModelWrapper.State.HIDDEN
        } ?: false

    /**
     * Passes isTablet as a function, so the request can check the mode later.
     */
    private fun createPanelContentRequest(
        content: Content,
        contentRequestId: Int?
    ) = MapPanelContentRequest(resourceProvider, content, contentRequestId, isTablet)

    /**
     * Goes to the dialog host with a ReplaceContentStackUpdater; unlike secondary content, it is
     * not tracked for duplicates.
     */
    fun showTertiaryContent(viewModel: ViewModel, contentRequestId: Int?): ContentHandle {
        return dialogFragmentContentHost.showContent(
            ContentRequestImpl(
                ViewModelContent(viewModel),
                dialogFragmentContentPresenters.first,
                dialogFragmentContentPresenters.second, contentRequestId,
                ReplaceContentStackUpdater()
            )
        )
    }

    /**
     * Acts only on the panel host; dialog content is not affected.
     */
    fun goBack(): Boolean {
        return panelContentHost.goBack()
    }

    internal fun onShowDialog(viewGroup: ViewGroup) {
        setCurrentRootView(viewGroup)
    }

    /**
     * The activity arrives asynchronously, so the root view is restored once the provider supplies
     * it.
     */
    internal fun onDismissDialog() {
        activityProvider.get { activity -> setCurrentRootViewToActivity(activity) }
    }
}
