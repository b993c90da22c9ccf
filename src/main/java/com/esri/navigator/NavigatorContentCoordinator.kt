/*
 * Decides which child screen (the browse list, the profile screen or an open map) is active in the
 * app's content area, and switches between them in response to user events and incoming
 * application messages. start() subscribes to the app message event, waits for an activity to get
 * the application context, refreshes route layers, and requests location and then storage
 * permission before showing initial content. The browse coordinator built in showBrowse becomes
 * rootCoordinator. currentCoordinator tracks the child last started or last reported visible, and
 * back presses and map-request routing both read it. Opening a map records its id in the map info
 * repository, then raises two open events after the map coordinator has started.
 */
package com.esri.navigator

import android.Manifest.permission
import android.content.Context
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.permission.PermissionRegistrar
import com.esri.apps.androidcore.permission.PermissionUtils
import com.esri.apps.androidcore.permission.PermissionsRequester
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.content.BackHandler
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.core.logError
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.StickyEvent
import com.esri.apps.messaging.MessageFactory
import com.esri.arcgisruntime.mapping.MobileMapPackage
import com.esri.navigator.analytics.NavigatorAnalytics
import com.esri.navigator.browse.BrowseCoordinator
import com.esri.navigator.browse.isSideLoaded
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.location.LocationPermissionRequester
import com.esri.navigator.map.MapCoordinator
import com.esri.navigator.map.MapInfoRepository
import com.esri.navigator.navigationlogging.ReplayableRouteLogEmailDeleter
import com.esri.navigator.navigationlogging.ReplayableRouteLogEmailSender
import com.esri.navigator.navigationlogging.RouteTrackingSdkLogDeleter
import com.esri.navigator.navigationlogging.RouteTrackingSdkLogEmailSender
import com.esri.navigator.preplannedroutes.RouteLayerRepository
import com.esri.navigator.profile.ProfileCoordinator
import com.esri.navigator.temp.MapItem
import com.esri.navigator.temp.MmpkMapItem
import com.esri.navigator.temp.locationlogging.RouteLog
import com.google.common.io.Files
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NavigatorContentCoordinator(private val dependencies: Dependencies) : BackHandler, Coordinator {

    /**
     * Supplies everything this class needs, including factories for the browse and map child
     * coordinators' dependencies.
     */
    interface Dependencies {

        /// Application message events.
        val applicationMessageReceived: Event<Any>

        // Repositories.
        val routeLayerRepository: RouteLayerRepository
        /**
         * Its lastOpenedMapId is written each time a map opens and read by belongsToCurrentMap to
         * decide whether a map request targets the map on screen.
         */
        val mapInfoRepository: MapInfoRepository

        // Providers.
        val activityProvider: AsyncActivityProvider

        // Analytics.
        val navigatorAnalytics: NavigatorAnalytics

        // Runtime route tracker logging.
        val routeTrackingSdkLogEmailSender: RouteTrackingSdkLogEmailSender
        /**
         * Called when the profile screen asks to delete runtime route logs; a transient
         * confirmation is then created without checking any result.
         */
        val routeTrackingSdkLogDeleter: RouteTrackingSdkLogDeleter

        // Replayable route tracker logging.
        val replayableRouteLogEmailSender: ReplayableRouteLogEmailSender
        /**
         * Called when the profile screen asks to delete replayable route logs.
         */
        val replayableRouteLogEmailDeleter: ReplayableRouteLogEmailDeleter

        /**
         * Its .mmpk files are moved into the side-loaded directory, and the directory is then
         * deleted recursively, once storage permission is held.
         */
        val legacyNavigatorDownloadDirectoryPath: String

        /**
         * Created when storage permission is granted, and used as the destination of the legacy
         * migration.
         */
        val sideLoadedMapPackagesDirectoryPath: String

        // Messaging.
        val messageFactory: MessageFactory

        val resourceProvider: ResourceProvider
        /**
         * Its permissionsDelegate is cast to PermissionsRequester when storage permission is
         * requested, so a delegate of another type throws ClassCastException there.
         */
        val permissionRegistrar: PermissionRegistrar

        /**
         * Read by showMap so that an item wrapping the same map as the current one is reused
         * instead of replaced.
         */
        val getCurrentMapItem: () -> MapItem?

        /// Events.
        val onSignOutEvent: Event<Unit>
        /// Used to set up map opening indicator.
        val onMapOpenEventHandler: (Sender: Any, String) -> Unit

        // Location.
        val locationPermissionRequester: LocationPermissionRequester

        // Browse.
        fun getBrowseCoordinatorDependencies(
            applicationMessageReceived: Event<Any>,
            mapOpenedEvent: Event<MapItem>,
            belongsToCurrentMap: (mapId: String?) -> Boolean
        ): BrowseCoordinator.Dependencies

        // Profile.
        val profileCoordinatorDependencies: ProfileCoordinator.Dependencies

        /// Map.
        fun getMapCoordinatorDependencies(mapItem: MapItem): MapCoordinatorDependencies
        /**
         * Called after the map coordinator has started, with the item actually shown, which may be
         * the reused current item.
         */
        val registerCurrentMapItem: (MapItem) -> Unit
        /**
         * Receives every visibility change of a map coordinator, both true and false.
         */
        val onChangeMapCoordinatorVisibility: (isVisible: Boolean) -> Unit
    }

    /**
     * Set inside the activity callback in start(); reading it before that callback runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    /**
     * The child last started, or the one that last reported itself visible; null until the first
     * child starts.
     */
    private var currentCoordinator: Coordinator? = null
    /**
     * Assigned only in showBrowse; navigateBackToRootContent checks isInitialized because messages
     * can arrive before browse is shown.
     */
    private lateinit var rootCoordinator: Coordinator

    /// Fired when an attempt to sign out should occur.
    private val _onSignOutRequested = RaisableEventImpl<Unit>()
    /**
     * Raised when the profile screen requests sign-out.
     */
    val onSignOutRequested: Event<Unit> get() = _onSignOutRequested

    /// Fired when a new map is opened.
    private val _mapOpenedEvent = RaisableEventImpl<MapItem>()
    /**
     * Passed into the browse dependencies, and raised with the opened item after the map
     * coordinator starts and after mapOpenEvent.
     */
    val mapOpenedEvent: Event<MapItem> get() = _mapOpenedEvent

    /**
     * Carries the opened map's item id; the handler from the dependencies is subscribed at
     * construction, so it hears every raise.
     */
    private val mapOpenEvent = RaisableEventImpl<String>().apply { subscribe(dependencies.onMapOpenEventHandler) }

    /// The event fired when the app receives a new application message.
    val applicationMessageReceived = StickyEvent<Any>()
    /** The event handler for [applicationMessageReceived]. */
    private val applicationMessageReceivedEventHandler = { _: Any, message: Any ->
        onNewMessage(message)
        this.applicationMessageReceived.raise(this, message)
    }

    /**
     * The sign-out subscription removes the message handler, so after sign-out no further
     * application messages are routed or re-raised to the children.
     */
    override fun start() {
        dependencies.applicationMessageReceived.subscribe(applicationMessageReceivedEventHandler)
        dependencies.onSignOutEvent.subscribe { _, _ ->
            dependencies.applicationMessageReceived.unsubscribe(applicationMessageReceivedEventHandler)
        }

        // Everything below waits for an activity, because appContext is only available from it.
        dependencies.activityProvider.get { activity ->
            appContext = activity.applicationContext
            startDownloadingRouteLayers()

            // Cancels any pending location request before starting a new one; without storage
            // permission, initial content is shown from the permission callback instead.
            GlobalScope.launch(Dispatchers.Main) {
                dependencies.locationPermissionRequester.cancel()
                dependencies.locationPermissionRequester.requestPermission()
                if (!PermissionUtils.hasStoragePermissions(appContext)) requestStoragePermission()
                else showInitialContent()
            }
        }
    }

    /**
     * Called before the message is re-raised to applicationMessageReceived, so the screen a
     * message needs is already on top when children receive it; a RouteLog always returns to
     * browse once the root exists.
     */
    private fun onNewMessage(message: Any) {
        if (message is MapRequest) navigateBackToRootContentIfRequired(mapRequest = message)
        if (message is RouteLog) navigateBackToRootContent()
    }

    /**
     * Example: a map showing "A" (lastOpenedMapId "A") and a request for "B" return to browse; a
     * request with a blank id keeps the map; while the profile is shown, any request returns to
     * browse.
     */
    private fun navigateBackToRootContentIfRequired(mapRequest: MapRequest) {
        val isAlreadyShowingRoot = isShowingRootContent()
        val isAlreadyOnTargetMap = isAlreadyShowingRoot || belongsToCurrentMap(mapRequest.itemId)

        if (!isAlreadyShowingRoot && !isAlreadyOnTargetMap) navigateBackToRootContent()
    }

    private fun navigateBackToRootContent() {
        // Re-runs start() on the existing browse coordinator rather than creating a new one.
        if (this::rootCoordinator.isInitialized) startCoordinator(rootCoordinator)
    }

    private fun isShowingRootContent() = currentCoordinator is BrowseCoordinator

    /**
     * Returns false unless a map coordinator is current; an id that emptyToNull turns into null
     * matches whatever map is open; it is also handed to browse.
     */
    private fun belongsToCurrentMap(mapId: String?): Boolean {
        if (currentCoordinator !is MapCoordinator) return false
        val nonBlankMapId = mapId?.emptyToNull() ?: return true
        val lastMapId = dependencies.mapInfoRepository.lastOpenedMapId
        return nonBlankMapId == lastMapId
    }

    /**
     * Requests storage permission and, once granted, creates the side loaded map packages
     * directory before showing the initial content.
     */
    private fun requestStoragePermission() {
        // Called once with the grant results for the single storage permission requested below.
        val onRequestCompleteFn = object: PermissionUtils.PermissionsRequestCallback {
            override fun onRequestComplete(permissionsGranted: Array<Boolean>) {
                // An empty result array counts as denied, and the real permission state is checked
                // again before the directory is created.
                val permissionGranted = permissionsGranted.firstOrNull() ?: false
                val isStoragePermissionGranted = permissionGranted && PermissionUtils.hasStoragePermissions(appContext)

                if(isStoragePermissionGranted) {
                    File(dependencies.sideLoadedMapPackagesDirectoryPath).mkdirs()
                }
                // Initial content is shown whether or not permission was granted.
                showInitialContent()
            }
        }

        PermissionUtils.requestMultiplePermissions(
            dependencies.permissionRegistrar.permissionsDelegate as PermissionsRequester,
            arrayOf(permission.WRITE_EXTERNAL_STORAGE),
            onRequestCompleteFn
        )
    }

    /**
     * Shows the initial content for the app. If the `currentCoordinator` is not `null`,
     * it has already been initialized and should start immediately. Otherwise, show the browse
     * view.
     */
    private fun showInitialContent() {
        // Migration runs on the IO dispatcher alongside showing content and does nothing without
        // storage permission.
        GlobalScope.launch(Dispatchers.IO) {
            migrateLegacyNavigatorDownloads()
        }

        // Starts the existing child if one is set, otherwise builds and shows browse as the root.
        currentCoordinator?.let {
            it.start()
        } ?: showBrowse()
    }

    /**
     * Side loaded map packages live in the `Android` directory. Previously, Navigator stored map
     * packages in an `internal` directory. After the user grants the application permission to
     * read and write to storage, we move any already-downloaded map packages to their new home in
     * the `Android` directory.
     */
    private fun migrateLegacyNavigatorDownloads() {
        val ctx = appContext
        // Checked again here because this can run on either permission path.
        if(!PermissionUtils.hasStoragePermissions(ctx)) return

        try {
            val legacyNavigatorDownloadDirectory = File(dependencies.legacyNavigatorDownloadDirectoryPath)
            if (legacyNavigatorDownloadDirectory.exists() && legacyNavigatorDownloadDirectory.isDirectory) {

                val sideLoadedMapsDirectory = File(dependencies.sideLoadedMapPackagesDirectoryPath)
                // mkdirs returns false when the directory already exists, so isDirectory separates
                // that case from a real failure.
                if(!sideLoadedMapsDirectory.mkdirs() && !sideLoadedMapsDirectory.isDirectory) {
                    throw Exception("Unable to create side loaded directory")
                }

                // Matches extensions case-insensitively, so "MAP.MMPK" is moved too; listFiles
                // returns null if the path cannot be listed, and then nothing is moved.
                legacyNavigatorDownloadDirectory
                    .listFiles { it: File -> it.extension.equals("mmpk", ignoreCase = true) }
                    ?.forEach { file ->
                        Files.move(file, File(sideLoadedMapsDirectory, file.name))
                    }

                // Done moving existing map packages; remove the legacy navigator download directory
                legacyNavigatorDownloadDirectory.deleteRecursively()
            }
        } catch (exception: Throwable) {
            // Any failure is logged and swallowed; if a move throws, the legacy directory is not
            // deleted, so the remaining files stay there for the next attempt.
            logError("Failed to move legacy mmpks:", exception)
        }
    }

    /**
     * All subscriptions are made before start, so no event raised during start is missed.
     */
    private fun showBrowse() {
        val coordinator = BrowseCoordinator(
            dependencies.getBrowseCoordinatorDependencies(
                applicationMessageReceived,
                mapOpenedEvent,
                ::belongsToCurrentMap
            )
        )

        // Only items that pass canOpenMapForBrowseItem open a map; others are ignored.
        coordinator.requestBrowseItemEvent.subscribe { _, item ->
            handleBrowseItem(item)
        }

        // A fresh profile coordinator is built on each click.
        coordinator.onProfileClick.subscribe { _, _ -> showProfile() }
        // Browse becoming visible makes it current again, for example after the user navigates
        // back from a map.
        coordinator.onVisibilityChange.subscribe { _, visibility -> onBrowseVisibilityChange(visibility) }
        coordinator.onRequestCheckForUpdate.subscribe { _, _ ->
            dependencies.navigatorAnalytics.onCheckForMapUpdates()
        }

        // Assigned before start, so a visibility callback raised during start finds
        // rootCoordinator initialized.
        rootCoordinator = coordinator
        startCoordinator(rootCoordinator)
    }

    /**
     * Hiding browse does not clear currentCoordinator; the next child to start or become visible
     * replaces it.
     */
    private fun onBrowseVisibilityChange(browseIsVisible: Boolean) {
        if (browseIsVisible) currentCoordinator = rootCoordinator
    }

    private fun showProfile() {
        val coordinator = ProfileCoordinator(dependencies.profileCoordinatorDependencies)

        // Forwards the profile's sign-out request through onSignOutRequested.
        coordinator.onSignOutRequested.subscribe { _, _ -> onSignOutRequested() }

        // Runtime route logging.
        coordinator.emailRuntimeRouteTrackerLogsRequestedEvent.subscribe { _, _ ->
            sendRuntimeRouteTrackingLogs() }
        coordinator.deleteRuntimeRouteTrackerLogsRequestedEvent.subscribe { _, _ ->
            deleteRuntimeRouteTrackingLogs() }

        // Replayable route tracker logging.
        coordinator.emailReplayableRoutingLogsRequestedEvent.subscribe { _, _ ->
            sendReplayableRoutingLogs() }
        coordinator.deleteReplayableRoutingLogsRequestedEvent.subscribe { _, _ ->
            deleteReplayableRoutingLogs() }

        startCoordinator(coordinator)
    }

    /**
     * Shows the email sender app if any log files are present.
     * If no log files present, shows transient message.
     */
    private fun sendRuntimeRouteTrackingLogs() {
        // When no log files exist, a transient message with a fixed id is created instead of
        // opening the email sender.
        if (dependencies.routeTrackingSdkLogEmailSender.areLogFilesAvailable) {
            dependencies.routeTrackingSdkLogEmailSender.send()
        } else {
            val text = dependencies.resourceProvider.getString(R.string.route_tracking_sdk_log_files_not_found_message)
            dependencies.messageFactory.createTransientMessage(R.id.route_tracking_sdk_log_files_not_found, text)
        }
    }

    /**
     * The deleted message is created right after delete() returns, without checking any outcome.
     */
    private fun deleteRuntimeRouteTrackingLogs() {
        dependencies.routeTrackingSdkLogDeleter.delete()
        val text = dependencies.resourceProvider.getString(R.string.route_tracking_sdk_log_files_deleted_message)
        dependencies.messageFactory.createTransientMessage(R.id.route_tracking_sdk_log_files_deleted, text)
    }

    /**
     * Shows the email sender app if any log files are present.
     * If no log files present, shows transient message.
     */
    private fun sendReplayableRoutingLogs() {
        if (dependencies.replayableRouteLogEmailSender.areLogFilesAvailable) {
            dependencies.replayableRouteLogEmailSender.send()
        } else {
            val text = dependencies.resourceProvider.getString(R.string.replayable_route_sessions_not_found_message)
            dependencies.messageFactory.createTransientMessage(R.id.replayable_route_tracking_log_files_not_found, text)
        }
    }

    /**
     * Same flow as deleteRuntimeRouteTrackingLogs, with the replayable log deleter and its own
     * message id.
     */
    private fun deleteReplayableRoutingLogs() {
        dependencies.replayableRouteLogEmailDeleter.delete()
        val text = dependencies.resourceProvider.getString(R.string.replayable_route_sessions_deleted_message)
        dependencies.messageFactory.createTransientMessage(R.id.replayable_route_tracking_log_files_deleted, text)
    }

    /// Raises [onSignOutRequested].
    private fun onSignOutRequested() = _onSignOutRequested.raise(this, Unit)

    private fun handleBrowseItem(browseItem: BrowseItem) {
        if (canOpenMapForBrowseItem(browseItem)) {
            showMap(browseItem)
        }
    }

    /**
     * Requires a MobileMapPackage payload and no downloadInfo; items with any downloadInfo are
     * ignored.
     */
    private fun canOpenMapForBrowseItem(browseItem: BrowseItem): Boolean {
        return browseItem.payload is MobileMapPackage &&
            browseItem.downloadInfo == null
    }

    private fun showMap(browseItem: BrowseItem) {
        // The safe cast repeats the payload check from canOpenMapForBrowseItem.
        val mapPackage = browseItem.payload as? MobileMapPackage ?: throw RuntimeException("Cannot open map for payload ${browseItem.payload}")

        // Side loaded items use the map package path instead of the portal item id.
        val mapItemId = if (!browseItem.isSideLoaded) browseItem.itemId else mapPackage.path

        // The item id becomes the id stored as lastOpenedMapId and raised in mapOpenEvent.
        showMap(MmpkMapItem(mapItemId, mapPackage, dependencies.resourceProvider))
    }

    private fun showMap(mapItem: MapItem) {
        // Returns early while a map is current, so a second open request does not stack another
        // map.
        if (currentCoordinator is MapCoordinator) return

        val currentMapItem = dependencies.getCurrentMapItem()

        // Compare the underlying maps to handle cases where the MapItem may have been recreated,
        // and reuse the existing item when they match.
        val actualMapItem = if(currentMapItem != null && currentMapItem.arcGisMap == mapItem.arcGisMap) currentMapItem else mapItem
        // Stores the id of the item actually shown, which for a reused item is the existing item's
        // id.
        dependencies.mapInfoRepository.lastOpenedMapId = actualMapItem.itemId

        // Order matters: the coordinator is started and registered before either open event fires,
        // so listeners see the new map as current.
        startCoordinator(createMapCoordinator(actualMapItem))
        dependencies.registerCurrentMapItem(actualMapItem)

        mapOpenEvent.raise(this, actualMapItem.itemId)
        _mapOpenedEvent.raise(this, actualMapItem)
    }

    private fun createMapCoordinator(mapItem: MapItem): Coordinator {
        val coordinator = MapCoordinator(dependencies.getMapCoordinatorDependencies(mapItem))
        // Each map coordinator reports visibility through onChangeMapVisibility together with its
        // own instance.
        coordinator.onVisibilityChange.subscribe { _, isVisible ->
            onChangeMapVisibility(isVisible, coordinator)
        }
        return coordinator
    }

    /**
     * Becoming visible makes this map current again; hiding it leaves currentCoordinator
     * unchanged.
     */
    private fun onChangeMapVisibility(isVisible: Boolean, coordinator: MapCoordinator) {
        // When the map becomes visible again, update the current coordinator.
        if (isVisible) currentCoordinator = coordinator

        // Notify the listener of the map coordinator's visibility.
        dependencies.onChangeMapCoordinatorVisibility(isVisible)
    }

    /**
     * start() runs before currentCoordinator is reassigned, so code running inside start still
     * sees the previous child as current.
     */
    private fun startCoordinator(coordinator: Coordinator) {
        coordinator.start()
        currentCoordinator = coordinator
    }

    private fun startDownloadingRouteLayers() {
        // Launched in GlobalScope on the default dispatcher, so it is not tied to this
        // coordinator's lifetime.
        GlobalScope.launch {
            dependencies.routeLayerRepository.refreshLocalRouteLayerData()
        }
    }

    /**
     * Delegates back handling to the current child; returns false when there is no child or it is
     * not a BackHandler.
     */
    override fun goBack(): Boolean {
        return (currentCoordinator as? BackHandler)?.goBack() ?: false
    }

    companion object {
        private const val TAG = "NavContentCoordinator"
    }
}
