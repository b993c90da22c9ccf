/*
 * Serves as the app-wide dependency container for the navigator's entry point. It forwards many
 * services to an inner NavigatorDependencies and builds the rest lazily on first use. It also
 * tracks the session state that other parts read: the current portal, portal user, map item,
 * simulation data and route task. From that state it derives per-user storage directories, then
 * hands everything out through factory methods that build each coordinator's dependency object.
 * The lateinit members (activity provider, events, root view) must be assigned before the first
 * access of any lazy member or getter that reads them. Changing the portal or user clears the
 * cached objects built from the old one.
 */
package com.esri.navigator.dependencies

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import com.esri.apps.androidcomponents.sharedpreferences.SharedPreferencesRepository
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.context.isWifiConnected
import com.esri.apps.androidcore.network.NetworkStateChangeReceiver
import com.esri.apps.androidcore.permission.PermissionRegistrar
import com.esri.apps.androidcore.permission.PermissionRequestHandler
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidsearchmap.data.AndroidRecentMapSearchesRepository
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.asalquartz.routing.AndroidQuartzRouteTask
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.authentication.repositories.RecentPortalsSettingsRepository
import com.esri.apps.authentication.repositories.RecentPortalsSettingsRepositoryImpl
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.service.BrowseItemUpdateChecker
import com.esri.apps.browse.models.service.creator.PortalItemBrowseItemCreator
import com.esri.apps.commonruntime.portal.uniqueIdentifier
import com.esri.apps.commonruntime.portal.isAnalyticsAllowed
import com.esri.apps.concurrency.toSuspend
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.lifecycle.LifecycleEvent
import com.esri.apps.event.Event
import com.esri.apps.event.StickyEvent
import com.esri.apps.legacy.CurrentActivityProvider
import com.esri.apps.legacy.utils.ConnectivityUtils
import com.esri.apps.legacy.utils.UiUtils
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.apps.mapdatatransfer.download.mmpk.MmpkDownloadServiceProxy
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.repositories.KeyValueRepository
import com.esri.apps.repositories.ObservableKeyValueRepository
import com.esri.apps.repositories.set
import com.esri.apps.searchmap.data.RecentMapSearchesRepository
import com.esri.apps.stream.MappedStream
import com.esri.arcgisruntime.UnitSystem
import com.esri.arcgisruntime.data.TransportationNetworkDataset
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.portal.PortalUser
import com.esri.navigator.AppCoordinator
import com.esri.navigator.NavigatorContentCoordinator
import com.esri.navigator.R
import com.esri.navigator.analytics.GenericSettingsAnalyticsReporter
import com.esri.navigator.analytics.NavigatorAnalytics
import com.esri.navigator.browse.BrowseCoordinator
import com.esri.navigator.browse.BrowseInitiator
import com.esri.navigator.browse.BrowseInitiatorImpl
import com.esri.navigator.browse.BrowseItemRequestHandler
import com.esri.navigator.browse.BrowseScreenViewModel
import com.esri.navigator.browse.MapDetailsContentHostFacade
import com.esri.navigator.dependencies.factories.PortalItemFactory
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.dependencies.map.MapCoordinatorDependenciesImpl
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.formatting.time.LongDateTimeFormatter
import com.esri.navigator.formatting.time.TimeFormatter
import com.esri.navigator.location.LocationPermissionHandler
import com.esri.navigator.map.MapInfoRepository
import com.esri.navigator.map.MapInfoRepositoryImpl
import com.esri.navigator.map.search.ContentAwareSearchPanelTabRepository
import com.esri.navigator.map.search.SearchPanelTabRepository
import com.esri.navigator.map.search.SearchPanelTabRepositoryImpl
import com.esri.navigator.mapdetails.MapDetailsCoordinator
import com.esri.navigator.messaging.NavigatorMessageFactory
import com.esri.navigator.navigationlogging.AndroidRouteLogRepository
import com.esri.navigator.navigationlogging.LoggedLocationStream
import com.esri.navigator.navigationlogging.RouteLogMessageStateManager
import com.esri.navigator.navigationlogging.RouteLogRepository
import com.esri.navigator.preplannedroutes.RouteLayerRepositoryImpl
import com.esri.navigator.profile.ProfileCoordinator
import com.esri.navigator.profile.SimulationData
import com.esri.navigator.settings.SettingsKeys
import com.esri.navigator.temp.ContentActivityContentHolder
import com.esri.navigator.temp.ContentHolder
import com.esri.navigator.temp.MapItem
import com.esri.navigator.temp.RootContentActivityContentHolder
import com.esri.navigator.temp.locationlogging.AndroidRouteLogRequestHandler
import com.esri.navigator.temp.locationlogging.RouteLogRequestHandler
import com.esri.navigator.units.UnitsRepository
import com.google.common.base.Function
import java.io.File
import java.util.Calendar
import kotlin.properties.Delegates

/**
 * Property initializers and the init block run in declaration order, so any eager initializer
 * below can use only members declared above it or getters that forward to navigatorDependencies.
 */
class AppEntryPointDependenciesImpl(dependencyRepository: KeyValueRepository, application: Application) : AppEntryPointDependencies {

    /**
     * Declared first because the eager initializers of cachedExternalDirectory and the log paths
     * call applicationContext, which reads this property. It receives a reference to this instance
     * while the remaining properties are still uninitialized.
     */
    val navigatorDependencies: NavigatorDependencies =
        NavigatorDependencies(appEntryPointDependencies = this, application = application)

    val applicationContext: Context
        get() = navigatorDependencies.applicationContext

    /**
     * Read by rootContentHolder, messageFactory, the browse initiator and the coordinator
     * dependencies; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var asyncActivityProvider: AsyncActivityProvider

    lateinit var permissionRegistrar: PermissionRegistrar

    /**
     * This and the two events below are assigned from outside after construction.
     */
    lateinit var lifecycleEvent: Event<LifecycleEvent>

    /**
     * routeLogRequestHandler and routeLogMessageStateManager capture this event when they are
     * first accessed, so it must be set before then.
     */
    lateinit var applicationMessageReceived: StickyEvent<Any>

    lateinit var networkStateChangedEvent: Event<NetworkStateChangeReceiver.NetworkStateChangeInfo>

    val permissionRequestHandler: PermissionRequestHandler
        get() = navigatorDependencies.permissionRequestHandler

    override val resourceProvider: ResourceProvider
        get() = navigatorDependencies.resourceProvider

    val contentHolder: ContentHolder
        get() = navigatorDependencies.screenContentHolder

    /**
     * Captures asyncActivityProvider on first access, so that lateinit must already be assigned.
     */
    internal val rootContentHolder: ContentHolder by lazy { RootContentActivityContentHolder(asyncActivityProvider) }

    private val portalItemFactory: PortalItemFactory by lazy {
        createPortalItemFactory()
    }

    /**
     * Read from resources once and then cached for the container's lifetime.
     */
    internal val yearOfInitialRelease: Int by lazy { resourceProvider.getInteger(R.integer.year_of_initial_release) }

    /**
     * Computed once on first access, so it keeps the year it first saw even if the process runs
     * past a year boundary.
     */
    internal val currentYear: Int by lazy {
        val calendar = Calendar.getInstance()
        val currentYear: Int = calendar.get(Calendar.YEAR)
        currentYear
    }

    /**
     * Evaluated eagerly during construction and ends with a separator, so a directory D becomes
     * "D/" and names can be appended directly, as in the user directory "D/<user identifier>".
     */
    private val cachedExternalDirectory: String = "${applicationContext.getExternalFilesDir(null).absolutePath}${File.separator}"

    /**
     * Stays empty until currentPortalUserRegistrar runs, so route-layer paths built before a user
     * is registered start at the separator.
     */
    var userSpecificDirectoryPath: String = ""
        private set

    /**
     * Opens a private SharedPreferences file that is not tied to any user. onSignOut does not
     * clear this store through this reference.
     */
    val genericPersistentKeyValueRepository: ObservableKeyValueRepository by lazy {
        val sharedPreferencesName: String = "com.esri.navigator-generic"
        val mode: Int = Context.MODE_PRIVATE
        val sharedPreferences: SharedPreferences = applicationContext.getSharedPreferences(sharedPreferencesName, mode)
        SharedPreferencesRepository(sharedPreferences)
    }

    /**
     * Stores recent portals in the user-independent generic store.
     */
    private val recentPortalsSettingsRepository: RecentPortalsSettingsRepository by lazy {
        RecentPortalsSettingsRepositoryImpl(resourceProvider, genericPersistentKeyValueRepository)
    }

    val routeLayerRepository: RouteLayerRepositoryImpl by lazy { createRouteLayerRepository(this@AppEntryPointDependenciesImpl) }

    /**
     * Adapts the activity provider's getter to a suspending function and passes the root view
     * provider, so messages are shown on whatever view is current when they appear.
     */
    override val messageFactory: MessageFactory by lazy {
        NavigatorMessageFactory((asyncActivityProvider::get).toSuspend(), viewGroupProvider)
    }

    /**
     * The lambda reads currentRootView on every call, so it returns whichever root view was set
     * most recently. Calling it before setCurrentRootViewToActivityView throws.
     */
    private val viewGroupProvider: () -> ViewGroup by lazy { { currentRootView } }

    // The browse initiator holds the portal it was created with, so it is rebuilt after a portal change.
    private var currentPortal: Portal? by Delegates.observable<Portal?>(null) { _, _, _ ->
        _browseInitiator = null
    }

    /**
     * Reads the portal at call time, not when this lambda was created.
     */
    val getPortal: () -> Portal? = { currentPortal }

    /**
     * The observable handler fires on every assignment, so even setting the same portal again
     * drops the cached browse initiator.
     */
    override val currentPortalRegistrar: (Portal?) -> Unit = { value: Portal? ->
        currentPortal = value
    }

    private var currentPortalUser: PortalUser? = null

    /**
     * Clears the cached search-tab and recent-search repositories so the next getter rebuilds them
     * from the new user's preferences. For a non-null user it stores the identifier and units,
     * then copies the portal's analytics flag into user preferences when that store exists. The
     * directory paths are recomputed and created on every call, including null. Analytics are
     * reported last and only for a non-null user.
     */
    override val currentPortalUserRegistrar: (PortalUser?) -> Unit = { value ->
        currentPortalUser = value

        _searchPanelTabRepository = null
        _recentMapSearchesRepository = null

        if (value != null) {
            settingsRepository["portal_user_identifier"] = value.uniqueIdentifier

            // A user with no units leaves the stored units setting unchanged; otherwise IMPERIAL
            // maps to the US-standard key and METRIC to the metric key.
            value.units?.let {
                val unitsKey = when (it) {
                    UnitSystem.IMPERIAL -> SettingsKeys.unitsKeyUsStandard
                    UnitSystem.METRIC -> SettingsKeys.unitsKeyMetric
                }
                settingsRepository[SettingsKeys.unitsKey] = unitsKey
            }
        }

        value?.portal?.isAnalyticsAllowed?.let { userSpecificSharedPreferencesRepository?.set("is_analytics_allowed", it) }

        userSpecificDirectoryPath = "$cachedExternalDirectory$cachedPortalUserNameIdentifier"
        downloadedMapPackageDirectoryPath = "$userSpecificDirectoryPath${File.separator}$MAP_PACKAGE_DIRECTORY_NAME"

        File(userSpecificDirectoryPath).mkdirs()
        File(downloadedMapPackageDirectoryPath).mkdirs()

        currentPortalUser?.let { reportPortalAnalytics(it) }
    }

    /**
     * One cache instance is shared by the browse initiator, the browse item creator and every
     * browse request handler.
     */
    private val browseItemCache: BrowseItemCache by lazy {
        BrowseItemCache()
    }

    internal var currentMapItem: MapItem? = null

    /**
     * Compares with equals, so registering an equal item again keeps its simulation data and route
     * task; only a different item, or null after an item, resets them.
     */
    override val registerCurrentMapItem: (MapItem?) -> Unit = { mapItem: MapItem? ->
        if (mapItem != currentMapItem) {
            setCurrentMapItem(mapItem)
        }
    }

    internal var currentMapSimulationData: SimulationData? = null

    /**
     * Stores the data and forwards its geometry to the simulation dependencies; a null value
     * forwards a null geometry.
     */
    internal val setCurrentMapSimulationData: (SimulationData?) -> Unit = { value ->
        currentMapSimulationData = value
        registerCurrentGeometryForRouteSimulation(value?.geometry)
    }

    /**
     * Map info is kept in the settings repository, which onSignOut clears.
     */
    val mapInfoRepository: MapInfoRepository by lazy {
        MapInfoRepositoryImpl(settingsRepository)
    }

    /**
     * Interpolating the File result yields its path string, giving "<external files
     * dir>/navigation_log". This path is not user-specific.
     */
    internal val routeTrackerLogOutputPath = "${applicationContext.getExternalFilesDir(null)}${File.separator}navigation_log"

    private val replayableRouteLogFileDirectoryPath = "${applicationContext.getExternalFilesDir(null)}${File.separator}replayable_route_log"

    /**
     * Replayable logs live under a fixed, user-independent directory and share the reader/writer
     * with routeLogRequestHandler.
     */
    override val routeLogRepository: RouteLogRepository by lazy {
        AndroidRouteLogRepository(replayableRouteLogFileDirectoryPath,
            navigatorDependencies.routeLogDependencies.routeLogReaderWriter)
    }

    /**
     * Built on first access from applicationMessageReceived, which must be assigned first, plus
     * the logged location stream.
     */
    override val routeLogRequestHandler: RouteLogRequestHandler by lazy {
        AndroidRouteLogRequestHandler(
            applicationMessageReceived,
            navigatorDependencies.routeLogDependencies.routeLogReaderWriter,
            _loggedLocationStream)
    }

    internal val routeLogMessageStateManager: RouteLogMessageStateManager by lazy {
        RouteLogMessageStateManager(applicationMessageReceived)
    }

    /**
     * Shows content through the async activity provider; it is built on first access like
     * rootContentHolder.
     */
    internal val simulateLocationContentHolder: ContentActivityContentHolder by lazy { ContentActivityContentHolder(asyncActivityProvider) }

    /**
     * Empty until a portal user is registered, then "<user dir>/mmpks".
     */
    private var downloadedMapPackageDirectoryPath: String = ""

    /**
     * Evaluated at construction and independent of the user: "<shared external
     * storage>/ArcGIS/mmpks".
     */
    override val sideLoadedMapPackageDirectoryPath: String =
        "$publicAppDirectoryRoot${File.separator}$MAP_PACKAGE_DIRECTORY_NAME"

    /**
     * Sits directly under the external files directory, outside any user directory.
     */
    internal val legacyNavigatorDownloadDirectoryPath: String = "$cachedExternalDirectory$MAP_PACKAGE_DIRECTORY_NAME"

    /**
     * For id "abc" this returns "<external cache>/downloads/abc", with no extension. The downloads
     * directory is created, if missing, on every call.
     */
    private val getTemporaryDownloadedMmpkPath: (String) -> String = { id: String ->
        "${getTemporaryDownloadedMapPackageDirectoryPath()}${File.separator}$id"
    }

    /**
     * Reads the directory at call time, so id "abc" gives "<user dir>/mmpks/abc.mmpk" for
     * whichever user is current.
     */
    private val getDownloadedMmpkPath: (String) -> String = { id: String -> "$downloadedMapPackageDirectoryPath${File.separator}$id.mmpk" }

    /**
     * A null browse item maps to an empty string instead of a path.
     */
    private val browseItemDownloadPathCreator: Function<BrowseItem, String> = Function { browseItem ->
        browseItem?.let { getDownloadedMmpkPath(it.itemId) } ?: ""
    }

    /**
     * Takes the path creator from the browse initiator existing at first access. A later rebuilt
     * initiator does not reach this creator.
     */
    private val portalItemBrowseItemCreator: PortalItemBrowseItemCreator by lazy {
        PortalItemBrowseItemCreator(getBrowseInitiator().mapPackageDownloadPathCreator, browseItemCache)
    }

    /**
     * Uses the same path rule as getDownloadedMmpkPath to locate an item's local package.
     */
    private val browseItemUpdateChecker = BrowseItemUpdateChecker(browseItemDownloadPathCreator)

    /**
     * Does nothing while no portal is registered.
     */
    private val checkForUpdate: (BrowseItem) -> Unit = { browseItem: BrowseItem ->
          currentPortal?.let { portal ->
              browseItemUpdateChecker.updateBrowseItemStateIfChanged(portal, browseItem)
          }
    }

    private val mmpkDownloadService: DownloadService<PortalItemDownloadService.Request, PortalItemDownloadService.Id> by lazy {
        MmpkDownloadServiceProxy(appContext = applicationContext)
    }

    /**
     * Queries the Wi-Fi state on every call rather than caching it.
     */
    private val isWiFiConnected: () -> Boolean = {
        applicationContext.isWifiConnected
    }

    /**
     * Runs after all initializers above it but before those declared below, such as the null
     * resets of the cached repositories and route task.
     */
    init {
        GenericSettingsAnalyticsReporter(analytics, resourceProvider, settingsRepository)
        // Assigns the provider on the shared SettingsKeys object, so it holds the provider of the
        // most recently constructed container.
        SettingsKeys.resourceProvider = resourceProvider
    }

    fun isNetworkConnectionActive(): Boolean {
        return ConnectivityUtils.hasInternetConnection(applicationContext)
    }

    /**
     * Can be null when navigatorDependencies has no user-specific store. The repository getters
     * below force it non-null, so they may only be called once a user store exists.
     */
    private val userSpecificSharedPreferencesRepository: SharedPreferencesRepository?
        get() = navigatorDependencies.getUserSpecificSharedPreferencesRepository()

    internal val settingsRepository: ObservableKeyValueRepository
        get() = navigatorDependencies.settingsRepository

    private var _searchPanelTabRepository: SearchPanelTabRepository? = null

    /**
     * Builds the repository on first call after each user change and returns the cached one after
     * that. It wraps the user-preference repository with route-layer awareness.
     */
    fun getSearchPanelTabRepository(): SearchPanelTabRepository {
        val repository = this._searchPanelTabRepository ?: ContentAwareSearchPanelTabRepository(
            innerRepository = SearchPanelTabRepositoryImpl(userSpecificSharedPreferencesRepository!!),
            routeLayerRepository = routeLayerRepository
        ).also { this._searchPanelTabRepository = it }
        return repository
    }

    /**
     * Returns "<user dir>/route_layers/items", creating the directories on each call.
     */
    internal fun getRouteLayersDirectoryPath() = "$userSpecificDirectoryPath${File.separator}$ROUTE_LAYERS_DIRECTORY_NAME${File.separator}$ROUTE_LAYERS_ITEMS_DIRECTORY_NAME"
        .also { File(it).mkdirs() }

    /**
     * Creates "<user dir>/route_layers" and returns "<user dir>/route_layers/metadata"; only the
     * directory is created, not the metadata file.
     */
    internal fun getRouteLayersMetadataFilepath() = "$userSpecificDirectoryPath${File.separator}$ROUTE_LAYERS_DIRECTORY_NAME"
        .also { File(it).mkdirs() }
        .let { "$it${File.separator}$ROUTE_LAYERS_METADATA_FILENAME" }

    private var _recentMapSearchesRepository: RecentMapSearchesRepository? = null

    /**
     * Cached the same way as the search-tab repository and cleared on each user change.
     */
    fun getRecentMapSearchesRepository(): RecentMapSearchesRepository {
        val repository = this._recentMapSearchesRepository ?: AndroidRecentMapSearchesRepository(
            resourceProvider = resourceProvider,
            repository = userSpecificSharedPreferencesRepository!!
        ).also { this._recentMapSearchesRepository = it }
        return repository
    }

    private val unitsRepository: UnitsRepository
        get() = navigatorDependencies.unitsRepository

    /**
     * Uses the activity's content frame as the root view that messageFactory shows messages in; it
     * must be called before any message is shown.
     */
    fun setCurrentRootViewToActivityView(activity: Activity) {
        currentRootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
    }

    lateinit var currentRootView: ViewGroup

    override val distanceFormatter: DistanceFormatter
        get() = navigatorDependencies.distanceFormatter

    /**
     * Compares against the ASAL unit enum, which is a separate type from the runtime UnitSystem
     * used by the user registrar.
     */
    private fun isUseImperialUnits(): Boolean {
        return unitsRepository.unitSystem == com.esri.apps.asal.units.UnitSystem.IMPERIAL
    }

    fun isUnitSystemImperial(): Boolean {
        return isUseImperialUnits()
    }

    val currentTimestampMillis: Long
        get() = System.currentTimeMillis()

    /**
     * Read through on each access, so it reflects the identifier navigatorDependencies holds at
     * that moment.
     */
    private val cachedPortalUserNameIdentifier: String?
        get() = navigatorDependencies.getCachedPortalUserNameIdentifier()

    /**
     * The JVM name keeps this function from clashing with the generated setter of currentMapItem,
     * which has the same JVM signature.
     */
    @JvmName("resetForCurrentMapItem")
    internal fun setCurrentMapItem(value: MapItem?) {
        currentMapItem = value
        currentMapSimulationData = null
        // Clearing the task makes routeTravelModeProvider return null until createRouteTask runs
        // for the new map.
        routeTask = null
    }

    override val isCurrentMapAvailable: Boolean
        get() = currentMapItem != null

    val isSimulatingLocationForCurrentMap: Boolean
        get() = currentMapSimulationData != null

    /**
     * Assigned only by createRouteTask and cleared when the current map item changes.
     */
    var routeTask: AndroidQuartzRouteTask? = null

    /**
     * Each access returns a new lambda that reads routeTask when invoked. It returns the first
     * travel mode whose name matches exactly, or null when there is no task or no match.
     */
    val routeTravelModeProvider: (String) -> RouteTravelMode?
        get() = { name: String ->
            routeTask?.travelModes?.firstOrNull { it.name == name }
        }

    /**
     * Wraps the dataset in a new task, stores it as the current route task and returns it.
     */
    fun createRouteTask(networkDataset: TransportationNetworkDataset): RouteTask {
        return AndroidQuartzRouteTask(applicationContext, networkDataset.toAsalType()).also { routeTask = it }
    }

    private fun registerCurrentGeometryForRouteSimulation(geometry: Geometry?) {
        navigatorDependencies.locationSimulationDependencies.registerCurrentGeometryForRouteSimulation(geometry)
    }

    private val locationDependencies: LocationDependenciesImpl
        get() = navigatorDependencies.locationDependencies

    private val locationStream: MappedStream<Location, Location>
        get() = locationDependencies.locationStream

    internal val locationPermissionHandler: LocationPermissionHandler
        get() = locationDependencies.locationPermissionHandler

    private val _loggedLocationStream: LoggedLocationStream
        get() = navigatorDependencies.routeLogDependencies.loggedLocationStream

    internal val analytics: NavigatorAnalytics
        get() = navigatorDependencies.analytics

    /**
     * Called on every non-null user registration, so registering the same user again reports
     * another sign-in.
     */
    private fun reportPortalAnalytics(value: PortalUser) {
        analytics.onSignIn(value)
    }

    /**
     * The getters read through to this container, so a later reassignment of asyncActivityProvider
     * is still seen. The current activity provider is captured once.
     */
    fun createAppCoordinatorDependencies(currentActivityProvider: CurrentActivityProvider): AppCoordinator.Dependencies {
        return object : AppCoordinator.Dependencies {
            override val currentActivityProvider: CurrentActivityProvider = currentActivityProvider

            override val activityProvider: AsyncActivityProvider
                get() = this@AppEntryPointDependenciesImpl.asyncActivityProvider

            override val resourceProvider: ResourceProvider
                get() = this@AppEntryPointDependenciesImpl.resourceProvider

            override val permissionRequestHandler: PermissionRequestHandler
                get() = this@AppEntryPointDependenciesImpl.permissionRequestHandler

            override val recentPortalsSettingsRepository: RecentPortalsSettingsRepository
                get() = this@AppEntryPointDependenciesImpl.recentPortalsSettingsRepository

            /**
             * Each call builds a fresh dependency object bound to the given sign-out event.
             */
            override fun getNavigatorContentCoordinatorDependencies(onSignOut: Event<Unit>): NavigatorContentCoordinator.Dependencies {
                return createNavigatorContentCoordinatorDependencies(onSignOut)
            }

            /**
             * Clears the user-specific preferences, when present, and the settings repository.
             */
            override fun onSignOut() {
                userSpecificSharedPreferencesRepository?.clear()
                settingsRepository.clear()
            }
        }
    }

    private fun createNavigatorContentCoordinatorDependencies(onSignOut: Event<Unit>): NavigatorContentCoordinator.Dependencies {
        return navigatorContentCoordinatorDependencies(this, onSignOut)
    }

    internal fun createProfileCoordinatorDependencies(): ProfileCoordinator.Dependencies {
        return profileCoordinatorDependencies(this)
    }

    internal fun createSimulateLocationCoordinatorDependencies() = simulateLocationCoordinatorDependencies(this)

    /**
     * Returns "<external cache>/downloads", creating it if missing on every call.
     */
    private fun getTemporaryDownloadedMapPackageDirectoryPath(): String {
        return "${applicationContext.externalCacheDir.absolutePath}${File.separator}downloads"
            .also { File(it).mkdirs() }
    }

    /**
     * Each handler gets a new dependency snapshot, so it sees the portal that was current when the
     * handler was created.
     */
    internal fun getBrowseItemRequestHandler(): BrowseItemRequestHandler {
        return BrowseItemRequestHandler(createBrowseItemRequestHandlerDependencies())
    }

    private fun createBrowseItemRequestHandlerDependencies(): BrowseItemRequestHandler.Dependencies {
        return object : BrowseItemRequestHandler.Dependencies {
            /**
             * Converted once when the object is created, so a later portal change does not reach
             * an existing handler.
             */
            override val portal: com.esri.apps.asal.portal.Portal? = currentPortal?.toAsalType()
            override val portalItemFactory = this@AppEntryPointDependenciesImpl.portalItemFactory
            override val portalItemBrowseItemCreator = this@AppEntryPointDependenciesImpl.portalItemBrowseItemCreator
            override val getDownloadedMmpkPath = this@AppEntryPointDependenciesImpl.getDownloadedMmpkPath
            override val browseItemCache = this@AppEntryPointDependenciesImpl.browseItemCache
            override val checkForUpdate = this@AppEntryPointDependenciesImpl.checkForUpdate
            /**
             * Resolved from resources once, when the dependency object is created.
             */
            override val placeholderTitle = resourceProvider.getString(R.string.invalid_browse_item)
        }
    }

    internal fun createBrowseCoordinatorDependencies(
        applicationMessageReceived: Event<Any>,
        mapOpenedEvent: Event<MapItem>,
        belongsToCurrentMap: (String?) -> Boolean,
    ): BrowseCoordinator.Dependencies {
        // The view model shares the cached browse initiator, so it keeps using the old portal's
        // initiator even after a portal change clears the cache.
        val browseScreenViewModel = BrowseScreenViewModel.newInstance(
            browseInitiator = getBrowseInitiator(),
        )

        val mapDetailsContentHost = MapDetailsContentHostFacade(
            activityProvider = asyncActivityProvider,
            browseScreenViewModel,
            isTablet = { UiUtils.isTablet(applicationContext) }
        )

        return browseCoordinatorDependencies(
            dependencies = this,
            mapDetailsContentHost = mapDetailsContentHost,
            applicationMessageReceived = applicationMessageReceived,
            browseScreenViewModel = browseScreenViewModel,
            mapOpenedEvent = mapOpenedEvent,
            belongsToCurrentMap = belongsToCurrentMap,
        )
    }

    /**
     * Cleared whenever a portal is assigned; the next getBrowseInitiator call rebuilds it.
     */
    internal var _browseInitiator: BrowseInitiator? = null

    /**
     * Builds once and caches the result. Plain values such as the portal and
     * downloadedMapPackageDirectoryPath are copied at build time, while lambdas such as
     * getCurrentMapItem and getUserId read live state. A path set by a later user registration
     * therefore reaches only an initiator built after that registration.
     */
    internal fun getBrowseInitiator(): BrowseInitiator {
        return _browseInitiator ?: BrowseInitiatorImpl(
            asyncActivityProvider = asyncActivityProvider,
            resourceProvider = resourceProvider,
            settingsRepository = settingsRepository,
            messageFactory = messageFactory,
            portal = currentPortal,
            getCurrentMapItem = { currentMapItem },
            mmpkDownloadService = mmpkDownloadService,
            registerCurrentMapItem = registerCurrentMapItem,
            browseItemCache = browseItemCache,
            downloadedMapPackageDirectoryPath = downloadedMapPackageDirectoryPath,
            getTemporaryDownloadedMmpkPath = getTemporaryDownloadedMmpkPath,
            getFinalDownloadedMmpkPath = getDownloadedMmpkPath,
            sideLoadedMapPackageDirectoryPath = sideLoadedMapPackageDirectoryPath,
            locationStream = locationStream,
            getUserId = { cachedPortalUserNameIdentifier ?: "" },
            routeLayerRepository = routeLayerRepository,
            browseItemDownloadPathCreator = browseItemDownloadPathCreator,
            checkForUpdate = checkForUpdate,
            isWifiConnected = isWiFiConnected,
            isNetworkConnectionActive = { isNetworkConnectionActive() },
        ).also {
            _browseInitiator = it
        }
    }

    /**
     * Creates a new dependency object for each map item; nothing is cached here.
     */
    internal fun createMapCoordinatorDependencies(mapItem: MapItem): MapCoordinatorDependencies {
        return MapCoordinatorDependenciesImpl(this.navigatorDependencies, mapItem)
    }

    internal fun createMapDetailsCoordinatorDependencies(
        browseItem: BrowseItem,
        showContent: (ViewModel, Int) -> ContentHandle,
    ): MapDetailsCoordinator.Dependencies {
        return object : MapDetailsCoordinator.Dependencies {
            override val resourceProvider: ResourceProvider = this@AppEntryPointDependenciesImpl.resourceProvider
            override val browseItem: BrowseItem = browseItem
            /**
             * Each dependency object gets its own formatter instance.
             */
            override val timeFormatter: TimeFormatter = LongDateTimeFormatter()
            override val tempMessageFactory: MessageFactory = this@AppEntryPointDependenciesImpl.messageFactory
            override val showContent: (ViewModel, Int) -> ContentHandle = showContent
        }
    }

    companion object {
        /**
         * Directory name shared by the downloaded, side-loaded and legacy map package paths.
         */
        private const val MAP_PACKAGE_DIRECTORY_NAME = "mmpks"
        private const val ROUTE_LAYERS_DIRECTORY_NAME = "route_layers"
        private const val ROUTE_LAYERS_ITEMS_DIRECTORY_NAME = "items"
        private const val ROUTE_LAYERS_METADATA_FILENAME = "metadata"
        private const val SETTINGS_REPOSITORY_KEY = "settings_repository"

        /**
         * The root of shared external storage followed by "ArcGIS", computed when the class is
         * loaded.
         */
        private val publicAppDirectoryRoot = "${Environment.getExternalStorageDirectory()}${File.separator}ArcGIS"
    }
}
