package com.esri.navigator.dependencies

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.esri.apps.androidcomponents.sharedpreferences.SharedPreferencesRepository
import com.esri.apps.androidcomponents.system.AndroidKeyboard
import com.esri.apps.androidcomponents.system.defaultSharedPreferences
import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.permission.PermissionRequestHandler
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidcore.resources.ResourceProviderImpl
import com.esri.apps.commoncomponents.system.Keyboard
import com.esri.apps.core.lifecycle.LifecycleEvent
import com.esri.apps.event.Event
import com.esri.apps.event.StickyEvent
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.repositories.ObservableKeyValueRepository
import com.esri.apps.searchmap.data.RecentMapSearchesRepository
import com.esri.apps.time.DurationFormatter
import com.esri.apps.time.TimeDifferenceCalculator
import com.esri.arcgisruntime.portal.Portal
import com.esri.navigator.R
import com.esri.navigator.analytics.NavigatorAnalytics
import com.esri.navigator.analytics.NavigatorAnalyticsFactory
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.formatting.distance.DistanceFormatterImpl
import com.esri.navigator.map.MapInfoRepository
import com.esri.navigator.map.search.SearchPanelTabRepository
import com.esri.navigator.navigation.temp.AndroidTextToSpeech
import com.esri.navigator.navigation.temp.TextToSpeech
import com.esri.navigator.preplannedroutes.RouteLayerRepositoryImpl
import com.esri.navigator.routing.RouteManeuverTypeToDrawableResourceConverter
import com.esri.navigator.routing.RouteManeuverTypeToDrawableResourceConverterImpl
import com.esri.navigator.temp.ContentActivityContentHolder
import com.esri.navigator.temp.ContentHolder
import com.esri.navigator.temp.locationlogging.RouteLog
import com.esri.navigator.units.KeyValueRepositoryUnitsRepository
import com.esri.navigator.units.UnitsRepository

/**
 * Main application dependencies.
 *
 * Creates dependencies shared between different components.
 *
 * @property application the Navigator application object.
 */
class NavigatorDependencies(
        private val appEntryPointDependencies: AppEntryPointDependenciesImpl,
        private val application: Application) {

    /**
     * Event to be triggered when device configuration has changed.
     */
    lateinit var deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent

    /**
     * A context of the application component during it's entire lifetime.
     */
    val applicationContext: Context by lazy { application.applicationContext }

    /**
     * The [ResourceProvider] to be used across the application.
     */
    val resourceProvider: ResourceProvider = ResourceProviderImpl { applicationContext }

    /**
     * The [PermissionRequestHandler] to be used across the application.
     */
    val permissionRequestHandler: PermissionRequestHandler by lazy { PermissionRequestHandler(activityProvider) }

    /**
     * The [Keyboard] to be used across the application.
     */
    val keyboard: Keyboard by lazy { AndroidKeyboard(activityProvider) }

    /**
     * A [TextToSpeech] to emit text instructions for navigation.
     */
    val textToSpeech: TextToSpeech by lazy { AndroidTextToSpeech(applicationContext) }

    /**
     * The [ObservableKeyValueRepository] of default shared preferences.
     */
    private val defaultSharedPreferencesRepository: ObservableKeyValueRepository by lazy {
        // Reads the same default shared preferences file as settingsRepository, but wraps it in a
        // separate repository instance.
        val sharedPreferences = applicationContext.defaultSharedPreferences

        SharedPreferencesRepository(sharedPreferences)
    }

    /**
     * The [ObservableKeyValueRepository] for Navigator's settings.
     */
    val settingsRepository: ObservableKeyValueRepository by lazy {
        // Backed by the default shared preferences, so settings written here share one file with
        // defaultSharedPreferencesRepository and survive across portal users.
        val sharedPreferences = applicationContext.defaultSharedPreferences

        SharedPreferencesRepository(sharedPreferences)
    }

    /**
     * The [UnitsRepository] to be used across the application.
     */
    val unitsRepository: UnitsRepository by lazy {
        // Built lazily from settingsRepository, so creating it also creates the settings
        // repository on first access.
        KeyValueRepositoryUnitsRepository(settingsRepository)
    }

    /**
     * The common dependencies for the location features.
     */
    val locationDependencies: LocationDependenciesImpl by lazy { LocationDependenciesImpl(navigatorDependencies = this) }

    /**
     * The common dependencies for the location simulation features.
     */
    val locationSimulationDependencies: LocationSimulationDependenciesImpl by lazy {
        // Receives this object itself; it must only read members lazily, since lazy properties
        // here are initialised on first access, not during construction.
        LocationSimulationDependenciesImpl(navigatorDependencies = this)
    }

    /**
     * The [NavigatorAnalytics] of the build's analytics type, only reporting when the user allowed it.
     */
    val analytics: NavigatorAnalytics by lazy {
        // The allowance is passed as a function reference, not a value, so it is evaluated when
        // called and reflects the user's current choice rather than the one at creation time. The
        // route task is likewise deferred, so routeDependencies is only created when the analytics
        // first asks for it.
        NavigatorAnalyticsFactory(
                application = application,
                resourceProvider = resourceProvider,
                type = NavigatorAnalyticsFactory.getAnalyticsTypeFromBuildConfig(),
                isAnalyticsAllowed = ::isAnalyticsAllowed,
                getRouteTask = { routeDependencies.routeTask }).create()
    }

    /**
     * The common route dependencies.
     */
    val routeDependencies: RouteDependenciesImpl by lazy {
        // Also given the entry point dependencies directly, in addition to this object.
        RouteDependenciesImpl(navigatorDependencies = this, appEntryPointDependencies = appEntryPointDependencies)
    }

    /**
     * The common RouteLog dependencies.
     */
    val routeLogDependencies: RouteLogDependenciesImpl by lazy { RouteLogDependenciesImpl(navigatorDependencies = this) }

    /**
     * The [RouteManeuverTypeToDrawableResourceConverter] to transform route maneuver types to drawable resources.
     */
    val routeManeuverTypeToDrawableResourceConverter: RouteManeuverTypeToDrawableResourceConverter by lazy {
        // Has no dependencies, so laziness only delays creation until first use.
        RouteManeuverTypeToDrawableResourceConverterImpl()
    }

    /**
     * The [DistanceFormatter] to be used across the application.
     */
    val distanceFormatter: DistanceFormatter by lazy {
        // The unit system is passed as a lambda, so each formatting call reads the current value
        // instead of the one at creation.
        DistanceFormatterImpl(resourceProvider = resourceProvider,
                isUseImperialUnits = { isUnitSystemImperial })
    }

    /**
     * The [DurationFormatter] to be used across the application.
     */
    val durationFormatter: DurationFormatter by lazy {
        // Durations are formatted between minutes and days; below the second larger unit the
        // formatter falls back to minutes, and a larger unit is still shown when it is zero.
        DurationFormatter(resourceProvider = resourceProvider,
                areStringsFullLength = false,
                smallestTimeUnit = TimeDifferenceCalculator.Units.MINUTES,
                largestTimeUnit = TimeDifferenceCalculator.Units.DAYS,
                shouldRoundUpIfLessThanSmallestUnit = true,
                shouldShowRemainderInSmallerUnits = true)
    }

    /**
     * The [ContentHolder] to be used across the application representing a host of the screen
     * with the main content of the app.
     */
    val screenContentHolder: ContentHolder by lazy { ContentActivityContentHolder(activityProvider) }

    /**
     * The [AsyncActivityProvider] for navigator.
     *
     * @see [AppEntryPointDependenciesImpl.asyncActivityProvider]
     */
    val activityProvider: AsyncActivityProvider
        get() = appEntryPointDependencies.asyncActivityProvider

    /**
     * Read on every access from the entry point dependencies, so it always reflects their current
     * value.
     */
    val lifecycleEvent: Event<LifecycleEvent>
        get() = appEntryPointDependencies.lifecycleEvent

    /**
     * The [MessageFactory] to be used across the application.
     *
     * @see [AppEntryPointDependenciesImpl.messageFactory]
     */
    val messageFactory: MessageFactory
        get() = appEntryPointDependencies.messageFactory

    /**
     * Current date/time in milliseconds.
     *
     * @see [AppEntryPointDependenciesImpl.currentTimestampMillis]
     */
    val currentTimestampMillis: Long
        get() = appEntryPointDependencies.currentTimestampMillis

    /**
     * Whether there is an active network connection.
     *
     * @see [AppEntryPointDependenciesImpl.isNetworkConnectionActive]
     */
    val isNetworkConnectionActive: Boolean
        get() = appEntryPointDependencies.isNetworkConnectionActive()

    /**
     * Resolved from a boolean resource on each access, so the value can differ per resource
     * qualifier and configuration.
     */
    val isTablet: Boolean
        get() = resourceProvider.getBoolean(R.bool.is_tablet)

    /**
     * Define activity view as the current root view.
     *
     * @see [AppEntryPointDependenciesImpl.setCurrentRootViewToActivityView]
     *
     * @param activity which will be able to hold a view.
     */
    fun setCurrentRootViewToActivityView(activity: Activity) {
        // Delegates to the entry point dependencies, which own the current root view.
        appEntryPointDependencies.setCurrentRootViewToActivityView(activity)
    }

    /**
     * Defines current root layout.
     *
     * @see [AppEntryPointDependenciesImpl.setCurrentRootView]
     *
     * @param viewGroup the ViewGroup to be defined as current root layout.
     */
    fun setCurrentRootView(viewGroup: ViewGroup) {
        // Delegates to the entry point dependencies; the latest call defines the current root
        // layout.
        appEntryPointDependencies.currentRootView = viewGroup
    }

    /**
     * The shared preferences of the cached portal user, or null when no user identifier is cached.
     */
    fun getUserSpecificSharedPreferencesRepository(): SharedPreferencesRepository? {
        // The identifier is read on every call rather than cached, so a change in the settings
        // repository is picked up by the next call.
        val cachedPortalUserNameIdentifier = getCachedPortalUserNameIdentifier()

        // Each cached user identifier gets its own preferences file named
        // "com.esri.navigator-<identifier>", so a user "abc" reads "com.esri.navigator-abc".
        // Switching the cached identifier switches files, and a null identifier yields null
        // without opening any file.
        return cachedPortalUserNameIdentifier?.let { portalUserNameIdentifier ->
            val sharedPreferences = applicationContext
                    .getSharedPreferences("com.esri.navigator-$portalUserNameIdentifier", Context.MODE_PRIVATE)

            SharedPreferencesRepository(sharedPreferences)
        }
    }

    /**
     * The RouteLayerRepository to be used throughout the application.
     *
     * @see [AppEntryPointDependenciesImpl.routeLayerRepository]
     */
    val routeLayerRepository: RouteLayerRepositoryImpl
        get() = appEntryPointDependencies.routeLayerRepository

    /**
     * Whether the device is using an imperial unit system.
     *
     * @see [AppEntryPointDependenciesImpl.isUnitSystemImperial]
     */
    val isUnitSystemImperial: Boolean
        get() = appEntryPointDependencies.isUnitSystemImperial()

    /**
     * The MapInfoRepository to be used throughout the application.
     *
     * @see [AppEntryPointDependenciesImpl.mapInfoRepository]
     */
    val mapInfoRepository: MapInfoRepository
        get() = appEntryPointDependencies.mapInfoRepository

    /**
     * The repository of recently searched maps to be shared between the different
     * map searching screens.
     *
     * @see [AppEntryPointDependenciesImpl.recentMapSearchesRepository]
     */
    val recentMapSearchesRepository: RecentMapSearchesRepository
        get() = appEntryPointDependencies.getRecentMapSearchesRepository()

    /**
     * The SearchPanelTabRepository for map search screens
     *
     * @see [AppEntryPointDependenciesImpl.searchPanelTabRepository]
     */
    val searchPanelTabRepository: SearchPanelTabRepository
        get() = appEntryPointDependencies.getSearchPanelTabRepository()

    /**
     * Stored under "portal_user_identifier" in the default shared preferences. Returns null when
     * no identifier has been stored.
     */
    fun getCachedPortalUserNameIdentifier(): String? = settingsRepository
            .get("portal_user_identifier", String::class.java)

    /**
     * Returns the provider function itself, so the Portal is obtained only when the caller invokes
     * it.
     */
    fun getGetPortal(): () -> Portal? = appEntryPointDependencies.getPortal

    /**
     * Read on each call, so it reflects the map that is current at that moment.
     */
    fun isSimulatingLocationForCurrentMap(): Boolean = appEntryPointDependencies.isSimulatingLocationForCurrentMap

    /**
     * Whether the cached portal user allowed analytics; false when unknown.
     */
    private fun isAnalyticsAllowed(): Boolean = getUserSpecificSharedPreferencesRepository()?.get("is_analytics_allowed", Boolean::class.javaObjectType)
            ?: false

    /**
     * Sticky, so a new subscriber can inspect the most recent message through previousEventArgs.
     */
    fun getApplicationMessageReceived(): StickyEvent<Any> = appEntryPointDependencies.applicationMessageReceived

    /**
     * True only when the most recent application message is a RouteLog; false when no message has
     * arrived or the last one is of another type.
     */
    fun isActiveRouteLogMessage(): Boolean = getApplicationMessageReceived().previousEventArgs is RouteLog
}
