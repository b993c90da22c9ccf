/*
 * Runs the browse screen and decides which map item to open. On start it listens for application
 * messages. If the browse view is already initialized, it shows that view again. Otherwise it
 * initializes the browse initiator on the main thread, forwards the initiator's events to this
 * coordinator's events, shows the view and picks a map to open. Map requests and route logs become
 * item ids, which are looked up off the main thread and then raised through
 * requestBrowseItemEvent, sent for download or reported as an error. The stored request and two
 * flags carry state between these steps.
 */
package com.esri.navigator.browse

import android.support.annotation.StringRes
import android.util.Log

import com.esri.apps.androidcore.network.NetworkStateChangeReceiver
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.isDownloading
import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.viewmodels.BrowseViewModel
import com.esri.apps.commonruntime.isArcGISNetworkConnectionError
import com.esri.apps.commonruntime.isItemNotAccessible
import com.esri.apps.commonruntime.isItemNotPermitted
import com.esri.apps.content.BackHandler
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils
import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.navigator.R
import com.esri.navigator.analytics.MappingAnalytics
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.map.MapInfoRepository
import com.esri.navigator.mapdetails.MapDetailsCoordinator
import com.esri.navigator.temp.ContentHolder
import com.esri.navigator.temp.MapItem
import com.esri.navigator.temp.locationlogging.RouteLog

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BrowseCoordinator(private val dependencies: Dependencies) : Coordinator, BackHandler {

    /**
     * Every service, event and callback the coordinator uses comes through this interface, so the
     * coordinator builds nothing of its own except MapDetailsCoordinator.
     */
    interface Dependencies {
        fun getMapDetailsCoordinatorDependencies(selectedBrowseItem: BrowseItem): MapDetailsCoordinator.Dependencies
        val cancelledOpenMapRequestEventHandler: (Any, BrowseItem?) -> Unit
        val screenContentHolder: ContentHolder
        val browseInitiator: BrowseInitiator
        val mapOpenedEvent: Event<MapItem>
        val messageFactory: MessageFactory
        val resourceProvider: ResourceProvider
        val applicationMessageReceived: Event<Any>
        val networkStateChangedEvent: Event<NetworkStateChangeReceiver.NetworkStateChangeInfo>
        val browseScreenViewModel: BrowseScreenViewModel
        val browseClosedEventHandler: (Any, Unit) -> Unit
        val getCurrentMapItem: () -> MapItem?
        val browseItemRequestHandler: BrowseItemRequestHandler
        val mappingAnalytics: MappingAnalytics
        val mapInfoRepository: MapInfoRepository
        /**
         * Given an item id, tells whether it is the map already open; requests for that map are
         * skipped or reopen the last item.
         */
        val belongsToOpenedMap: (String?) -> Boolean
    }

    /**
     * Holds the latest MapRequest, even one that arrives before initialization, so that
     * decideBrowseItemToOpen can handle it after init; nothing in this class clears it.
     */
    private var mapRequest: MapRequest? = null
    /**
     * Set whenever a map is opened and cleared once the browse content is hidden and onBrowsePause
     * has run; that subscription is made only on the first, uninitialized start.
     */
    private var isOnPauseRefreshNeeded = false

    /**
     * The raisable event stays private and the public property exposes it only as an Event, so
     * only this class can raise it.
     */
    private val _requestBrowseItemEvent = RaisableEventImpl<BrowseItem>()
    val requestBrowseItemEvent: Event<BrowseItem> get() = _requestBrowseItemEvent

    private val _onProfileClick = RaisableEventImpl<Unit>()
    val onProfileClick: Event<Unit> get() = _onProfileClick

    private val _onRequestCheckForUpdate = RaisableEventImpl<BrowseItem>()
    val onRequestCheckForUpdate: Event<BrowseItem> get() = _onRequestCheckForUpdate

    private val _onVisibilityChange = RaisableEventImpl<Boolean>()
    val onVisibilityChange: Event<Boolean> get() = _onVisibilityChange

    private val browseClosedEvent = RaisableEventImpl<Unit>()
    // Set when the already initialized browse screen is shown again, so its next close does not raise browseClosedEvent
    private var ignoreBrowseClosedEvent = AtomicBoolean(false)
    /**
     * Kept in a field so that the same handler instance can be unsubscribed when the content
     * closes.
     */
    private val onNewMessageHandler = { _: Any, message: Any ->
        onNewMessage(message)
    }

    override fun start() {
        dependencies.applicationMessageReceived.subscribe(onNewMessageHandler)
        // When the initiator is already initialized, its event subscriptions were made by an
        // earlier start, so only the view is shown again.
        if (dependencies.browseInitiator.isInitialized) {
            ignoreBrowseClosedEvent.set(true)
            showUi(dependencies.browseScreenViewModel)
        } else {
            dependencies.mapOpenedEvent.subscribe { _: Any, _: MapItem ->
                isOnPauseRefreshNeeded = true
            }
            dependencies.networkStateChangedEvent.subscribe { _, _ ->
                onNetworkStateChanged()
            }
            // init() has to finish before the subscriptions and showUi. decideBrowseItemToOpen
            // runs last because onNewMessage defers requests until initialization.
            GlobalScope.launch(Dispatchers.Main) {
                dependencies.browseInitiator.run {
                    init()
                    onBrowseItemClick.subscribe { _, browseItem ->
                        this@BrowseCoordinator.onBrowseItemClick(browseItem)
                    }
                    onProfileClick.subscribe { sender, _ ->
                        _onProfileClick.raise(sender, Unit)
                    }
                    onRequestCheckForUpdate.subscribe { sender, browseItem ->
                        _onRequestCheckForUpdate.raise(sender, browseItem)
                    }
                    onRequestShowMapDetails.subscribe { _, browseItem ->
                        this@BrowseCoordinator.showMapDetails(browseItem)
                    }
                    cancelledOpenMapRequestEvent.subscribe(dependencies.cancelledOpenMapRequestEventHandler)
                }
                showUi(dependencies.browseScreenViewModel)
                decideBrowseItemToOpen()
            }
        }
    }

    /**
     * Back is consumed only to leave an active search; returning false lets the caller handle back
     * itself.
     */
    override fun goBack(): Boolean = dependencies.browseInitiator.browseViewModel.run {
        if (isSearchActive) {
            resetSearch()
            true
        } else {
            false
        }
    }

    private fun onNetworkStateChanged() {
        // Every data source listed for refresh on network change is reloaded.
        dependencies.browseInitiator.browseViewInteractionHelper.dataSourcesToRefreshOnNetworkStateChange
                .forEach { dataSource ->
                    fetchAllItems(dependencies.browseInitiator.browseViewModel, dataSource)
                }
    }

    /**
     * Loads every page by calling itself from the page-loaded callback. For example, a source with
     * three pages makes three fetchNextPage calls. A call made while the view model is fetching or
     * refreshing does nothing, which ends the chain.
     */
    private fun fetchAllItems(
            browseViewModel: BrowseViewModel,
            dataSource: BrowseDataSource
    ) {
        with(browseViewModel) {
            if (!isFetching && !isRefreshing) {
                dataSource.fetchNextPage(Runnable {
                    dependencies.browseInitiator.browseViewModel.updateBrowseItems()
                    if (dataSource.canFetchMore()) {
                        fetchAllItems(browseViewModel, dataSource)
                    }
                })
            }
        }
    }

    /**
     * A downloadable item that is not yet downloading starts a download, passing false. Any other
     * item is raised as a request to open.
     */
    internal fun onBrowseItemClick(browseItem: BrowseItem) {
        if (browseItem.isDownloadable && !browseItem.isDownloading()) {
            dependencies.browseInitiator.browseViewModel.run {
                userInteractionListener.onClickDownload(browseItem, false)
            }
        } else {
            _requestBrowseItemEvent.raise(this, browseItem)
        }
    }

    /**
     * The two type checks are independent. A MapRequest is always stored but is processed here
     * only after initialization.
     */
    private fun onNewMessage(message: Any) {
        if (message is MapRequest) {
            mapRequest = message

            if (dependencies.browseInitiator.isInitialized) {
                processMapRequest(message)
            }
        }
        if (message is RouteLog) {
            processRouteLogMessage(message)
        }
    }

    /**
     * A stored map request takes precedence over reopening the last opened item.
     */
    internal fun decideBrowseItemToOpen() {
        mapRequest?.let { mapRequest ->
            processMapRequest(mapRequest)
        } ?: run {
            openLastOpenedBrowseItem()
        }
    }

    /**
     * Nothing happens for a request that targets the map already open. A null id, or one that
     * emptyToNull returns as null, falls back to openCurrentBrowseItem.
     */
    private fun processMapRequest(mapRequest: MapRequest) {
        if (!dependencies.belongsToOpenedMap(mapRequest.itemId)) {
            mapRequest.itemId
                    ?.emptyToNull()
                    ?.let { itemId ->
                        processApplicationMessageItemId(itemId)
                    } ?: openCurrentBrowseItem()
        }
    }

    /**
     * A route log for the open map reopens the last opened item; any other map id is resolved as a
     * requested item.
     */
    private fun processRouteLogMessage(routeLog: RouteLog) {
        if (dependencies.belongsToOpenedMap(routeLog.mapId)) {
            openLastOpenedBrowseItem()
        } else {
            processApplicationMessageItemId(routeLog.mapId)
        }
    }

    /**
     * The lookup runs in a GlobalScope coroutine on the default dispatcher, and the result is
     * handled on Main. A result without a browse item goes to handleMapRequestError with its
     * throwable.
     */
    private fun processApplicationMessageItemId(itemId: String) {
        GlobalScope.launch {
            val result = dependencies.browseItemRequestHandler.getOrCreateBrowseItem(itemId)

            launch(Dispatchers.Main) {
                result.browseItem?.let { browseItem ->
                    if (result.isDownloaded) {
                        _requestBrowseItemEvent.raise(this@BrowseCoordinator, browseItem)
                    } else {
                        downloadRequestedBrowseItem(browseItem)
                    }
                } ?: handleMapRequestError(result.throwable)
            }
        }
    }

    /**
     * Only mobile map packages whose typeKeywords contain "Transportation Network" are downloaded,
     * passing true. Null typeKeywords fails the == true check and shows the no-network-dataset
     * error.
     */
    internal fun downloadRequestedBrowseItem(browseItem: BrowseItem) {
        when {
            browseItem.portalItemType != PortalItem.Type.MOBILE_MAP_PACKAGE ->
                showErrorMessage(
                        R.string.invalid_item_type,
                        R.string.unable_to_download_map
                )
            browseItem.typeKeywords?.contains("Transportation Network") == true ->
                dependencies.browseInitiator.browseViewModel.run {
                    userInteractionListener.onClickDownload(browseItem, true)
                }
            else ->
                showErrorMessage(
                        R.string.no_network_dataset,
                        R.string.unable_to_download_map
                )
        }
    }

    /**
     * Falls back in order: the current map item's id, then the last opened item if it is still on
     * the device. If neither exists, the open request is cancelled and an error is shown on Main.
     */
    private fun openCurrentBrowseItem() {
        GlobalScope.launch {
            val itemId = dependencies.getCurrentMapItem()?.itemId
            if (itemId != null) {
                // openBrowseItem raises nothing if this item is not on the device, so no error is
                // shown in that case.
                openBrowseItem(itemId)
            } else {
                val lastOpenedMapExist = isLastOpenedBrowseItemExists()
                if (lastOpenedMapExist) {
                    openLastOpenedBrowseItem()
                } else {
                    launch(Dispatchers.Main) {
                        dependencies.browseInitiator.cancelOpenMapRequest(this)
                        showErrorMessage(
                                R.string.current_map_required_to_open_link,
                                R.string.unable_to_open_link
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns false when no last opened id is stored or when that item is not found on the device.
     */
    internal suspend fun isLastOpenedBrowseItemExists(): Boolean =
            dependencies.mapInfoRepository.lastOpenedMapId?.let { lastOpenedMapId ->
                dependencies.browseItemRequestHandler.getBrowseItemIfOnDevice(lastOpenedMapId).browseItem != null
            } ?: false

    /**
     * Does nothing when no last opened map id is stored.
     */
    private fun openLastOpenedBrowseItem() {
        dependencies.mapInfoRepository.lastOpenedMapId?.let { lastOpenedMapId ->
            openBrowseItem(lastOpenedMapId)
        }
    }

    /**
     * The lookup only checks the device, so an item that is not on the device is silently ignored.
     */
    private fun openBrowseItem(itemId: String) {
        GlobalScope.launch {
            dependencies.browseItemRequestHandler.getBrowseItemIfOnDevice(itemId).browseItem?.let { browseItem ->
                launch(Dispatchers.Main) {
                    _requestBrowseItemEvent.raise(this@BrowseCoordinator, browseItem)
                }
            }
        }
    }

    /**
     * The lambda inflates the data-bound view for content into the holder's view group. The
     * returned object supplies the visibility and closed events subscribed below.
     */
    internal fun showUi(content: ViewModel) {
        dependencies.screenContentHolder.showView(true) { viewGroup ->
            viewGroup.addView(DataBindingUtils.createView(viewGroup.context, viewGroup, content))
        }.apply {
            // The first time the content is hidden after a map was opened, onBrowsePause runs
            // once. Every visibility change is then forwarded through onVisibilityChange.
            onContentVisibilityChange.subscribe { sender, isVisible ->
                if (!isVisible && isOnPauseRefreshNeeded) {
                    isOnPauseRefreshNeeded = false
                    dependencies.browseInitiator.browseViewInteractionHelper.onBrowsePause()
                }
                _onVisibilityChange.raise(sender, isVisible)
            }

            browseClosedEvent.subscribe(dependencies.browseClosedEventHandler)

            // Closing the content stops message handling.
            contentClosedEvent.subscribe { sender, _ ->
                dependencies.applicationMessageReceived.unsubscribe(onNewMessageHandler)
                // compareAndSet consumes the ignore flag. If it was true, it is reset to false and
                // no close is raised. If it was false, browseClosedEvent is raised.
                if (!ignoreBrowseClosedEvent.compareAndSet(true, false)) {
                    browseClosedEvent.raise(sender, Unit)
                }
            }
        }
    }

    /**
     * Analytics are recorded first. The details coordinator is built for this item and subscribed
     * before start, so an open-map request from it closes the details and is raised with that
     * coordinator as sender.
     */
    internal fun showMapDetails(browseItem: BrowseItem) {
        dependencies.mappingAnalytics.onOpenMapDetails()
        val mapDetailsCoordinator = MapDetailsCoordinator(dependencies.getMapDetailsCoordinatorDependencies(browseItem))
        mapDetailsCoordinator.onRequestOpenMap.subscribe { _, browseItem ->
            mapDetailsCoordinator.closeMapDetails()
            _requestBrowseItemEvent.raise(mapDetailsCoordinator, browseItem)
        }
        mapDetailsCoordinator.start()
    }

    /**
     * Every error is logged. Only unsupported items, inaccessible or unpermitted items, and
     * network connection errors also produce a message; null and other errors are only logged.
     */
    internal fun handleMapRequestError(exception: Throwable?) {
        Log.e("BrowseCoordinator", "Error", exception)

        when {
            exception is UnsupportedOperationException ->
                showErrorMessage(R.string.invalid_item_type, R.string.unable_to_download_map)
            (exception is ArcGISRuntimeException &&
                    (exception.isItemNotAccessible() ||
                            exception.isItemNotPermitted())) ->
                showErrorMessage(R.string.item_not_accessible, R.string.unable_to_download_map)
            (exception is ArcGISRuntimeException &&
                    exception.isArcGISNetworkConnectionError()) ->
                showErrorMessage(R.string.no_internet_connection_available, R.string.unable_to_download_map)
        }
    }

    /**
     * Builds a message with one OK action whose callback does nothing. Title and text are resolved
     * from string resources.
     */
    private fun showErrorMessage(@StringRes message: Int, @StringRes title: Int) {
        val messageActions = listOf(
                MessageAction(
                        dependencies.resourceProvider.getString(R.string.ok),
                        R.id.interactive_message_positive_action,
                        { })
        )
        // All of these errors share the app_link_error id, whatever their text.
        dependencies.messageFactory.createInteractiveMessage(
                R.id.app_link_error,
                dependencies.resourceProvider.getString(message),
                dependencies.resourceProvider.getString(title),
                messageActions
        )
    }
}
