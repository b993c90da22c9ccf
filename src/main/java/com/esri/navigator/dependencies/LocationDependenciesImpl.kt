/*
 * Builds the app's location services on demand. Platform fixes from an Android location stream are
 * converted to the app's Location type and wrapped in a stream that checks whether location
 * services are on and can ask to enable them. That stream is mapped again to remember the last
 * fix, and it also backs a runtime LocationDataSource. Permission handling centres on a
 * LocationPermissionHandler, whose first permission request starts a rationale coordinator, and on
 * a settings handler that reads that handler's grant state. Every member is lazy or a getter, so
 * nothing is created until first read.
 */
package com.esri.navigator.dependencies

import com.esri.apps.androidasalquartzcomponents.location.convertAsalLocationToRuntimeLocation
import com.esri.apps.androidasalquartzcomponents.location.toLocation
import com.esri.apps.androidcomponents.system.setFullscreenWithTransparentStatusBar
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidlocation.AndroidEnableLocationServiceRequester
import com.esri.apps.androidlocation.AndroidLocationManagerLocationServiceAvailabilityChecker
import com.esri.apps.androidlocation.AndroidLocationStream
import com.esri.apps.androidlocation.LocationProviderType
import com.esri.apps.asal.location.Location
import com.esri.apps.concurrency.toSuspend
import com.esri.apps.event.subscribeOnce
import com.esri.apps.location.Accuracy
import com.esri.apps.messaging.MessageAction
import com.esri.apps.stream.MappedStream
import com.esri.apps.stream.MappedStreamImpl
import com.esri.apps.stream.Stream
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.navigator.R
import com.esri.navigator.location.AndroidLocationSettingsPermissionHandler
import com.esri.navigator.location.CheckLocationServicesEnabledLocationStream
import com.esri.navigator.location.LocationPermissionHandler
import com.esri.navigator.location.LocationPermissionMonitor
import com.esri.navigator.location.LocationPermissionRepository
import com.esri.navigator.location.LocationPermissionRepositoryImpl
import com.esri.navigator.location.LocationRationaleCoordinator
import com.esri.navigator.settings.SettingsKeys
import com.esri.navigator.temp.ContentHolder
import com.esri.navigator.temp.RootContentActivityContentHolder
import com.esri.navigator.temp.StreamLocationDataSource

/**
 * Takes every platform service (contexts, activity provider, lifecycle events, messages,
 * preferences) from the single navigatorDependencies instance.
 */
class LocationDependenciesImpl(

    private val navigatorDependencies: NavigatorDependencies

) : LocationDependencies {

    /**
     * Stays null until the first location passes through locationStream, which is its only writer;
     * subscribers of defaultLocationStream bypass this update.
     */
    override var lastKnownLocation: Location? = null
        private set

    // Passes each location through unchanged while remembering it as the last known one.
    override val locationStream: MappedStream<Location, Location> by lazy {
        MappedStreamImpl<Location, Location>(defaultLocationStream) {
            lastKnownLocation = it
            it
        }
    }

    /**
     * Built on locationStream rather than the default stream, so locations delivered to runtime
     * consumers also refresh lastKnownLocation; each is converted with
     * convertAsalLocationToRuntimeLocation.
     */
    override val locationDataSource: LocationDataSource by lazy {
        StreamLocationDataSource(locationStream, ::convertAsalLocationToRuntimeLocation)
    }

    /**
     * Exposes the services-checking stream without the last-known-location mapping.
     */
    val defaultLocationStream: Stream<Location>
        get() = _checkLocationServicesEnabledLocationStream

    /**
     * The checker and requester are passed as lambdas, so their lazy instances are resolved only
     * when the stream actually calls them.
     */
    private val _checkLocationServicesEnabledLocationStream: Stream<Location> by lazy {
        CheckLocationServicesEnabledLocationStream(
            innerLocationStream = _asalLocationStream,
            isLocationServiceAvailable = { androidLocationManagerLocationServiceAvailabilityChecker.checkAvailability() },
            requestEnableLocationService = { androidEnableLocationServiceRequester.requestEnableLocationService() }
        )
    }

    private val _asalLocationStream: Stream<Location> by lazy {
        // Converts each platform location into the app's Location type before the services check
        // sees it.
        MappedStreamImpl<android.location.Location, Location>(_androidLocationStream) { it.toLocation(false) }
    }

    private val _androidLocationStream: Stream<android.location.Location> by lazy {
        // Created with the application context, so the stream is not tied to any single activity.
        AndroidLocationStream(navigatorDependencies.applicationContext, Accuracy.HIGH, 0L, 0f)
    }

    /**
     * Availability is checked against the GPS provider only; the same instance answers both the
     * stream's check and the requester's check.
     */
    internal val androidLocationManagerLocationServiceAvailabilityChecker by lazy {
        AndroidLocationManagerLocationServiceAvailabilityChecker(
            navigatorDependencies.applicationContext, LocationProviderType.GPS
        )
    }

    /**
     * The activity is fetched through a suspending wrapper around activityProvider.get when
     * needed, the request code comes from an integer resource, and the user prompt is this class's
     * showAndroidLocationSettingsMessage.
     */
    internal val androidEnableLocationServiceRequester by lazy {
        AndroidEnableLocationServiceRequester(
            getActivity = (navigatorDependencies.activityProvider::get).toSuspend(),
            onLifecycleEvent = navigatorDependencies.lifecycleEvent,
            activityRequestCodeGooglePlayServices = SettingsKeys.resourceProvider.getInteger(R.integer.activity_request_code_enable_google_play_services_location),
            isLocationServiceAvailable = { androidLocationManagerLocationServiceAvailabilityChecker.checkAvailability() },
            showMessageForAndroidLocationSettings = ::showAndroidLocationSettingsMessage
        )
    }

    /**
     * The settings lambda reaches androidLocationSettingsPermissionHandler, whose own lambda calls
     * back into this handler; because both references sit inside lambdas, the two lazies can be
     * created without recursing into each other.
     */
    override val locationPermissionHandler: LocationPermissionHandler by lazy {
        LocationPermissionHandler(
            activityProvider = navigatorDependencies.activityProvider,
            permissionRequestHandler = navigatorDependencies.permissionRequestHandler,
            locationPermissionRepository = locationPermissionRepository,
            changeLocationPermissionInAndroidSettings = {
                androidLocationSettingsPermissionHandler.changeLocationPermissionInAndroidSettings()
            }
        ).also {
            // The subscription is once-only, so a rationale coordinator is started for the first
            // permission request event and not for later ones.
            it.onRequestLocationPermission.subscribeOnce { _, _ ->
                LocationRationaleCoordinator(locationRationaleCoordinatorDependencies).start()
            }
        }
    }

    /**
     * Whether the app controls location access is answered live by
     * locationPermissionHandler.isGranted() on each call.
     */
    internal val androidLocationSettingsPermissionHandler by lazy {
        AndroidLocationSettingsPermissionHandler(
            activityProvider = navigatorDependencies.activityProvider,
            lifecycleEvent = navigatorDependencies.lifecycleEvent,
            isLocationAccessControlledByApp = { locationPermissionHandler.isGranted() }
        )
    }

    /**
     * Shows an interactive message with the location_settings id and two actions; their callbacks
     * only forward to the given positive and negative lambdas.
     */
    private fun showAndroidLocationSettingsMessage(positiveAction: () -> Unit, negativeAction: () -> Unit) {
        navigatorDependencies.messageFactory.createInteractiveMessage(
            id = R.id.location_settings,
            message = SettingsKeys.resourceProvider.getString(R.string.location_services_off_message),
            title = SettingsKeys.resourceProvider.getString(R.string.location_services_off_title),
            actions = listOf(
                MessageAction(
                    SettingsKeys.resourceProvider.getString(R.string.location_services_off_positive_button),
                    R.id.interactive_message_positive_action,
                    { positiveAction() }
                ),
                MessageAction(
                    SettingsKeys.resourceProvider.getString(R.string.location_services_off_negative_button),
                    R.id.interactive_message_negative_action,
                    { negativeAction() }
                )
            )
        )
    }

    /**
     * A getter, so each read builds a new Dependencies object; its properties forward on every
     * access, so they still yield the one lazy content holder and permission handler.
     */
    private val locationRationaleCoordinatorDependencies
        get() = object : LocationRationaleCoordinator.Dependencies {

            override val resourceProvider: ResourceProvider
                get() = navigatorDependencies.resourceProvider

            override val contentHolder: ContentHolder
                get() = locationRationaleContentHolder

            override val locationPermissionMonitor: LocationPermissionMonitor
                get() = locationPermissionHandler
        }

    /**
     * Shows rationale content in the root of the current activity using the rationale theme, with
     * the activity window set to fullscreen and a transparent status bar.
     */
    private val locationRationaleContentHolder: ContentHolder by lazy {
        RootContentActivityContentHolder(
            navigatorDependencies.activityProvider,
            { activity -> activity.window.setFullscreenWithTransparentStatusBar() },
            R.style.location_rationale_content_theme
        )
    }

    /**
     * Each read builds a new repository; the non-null assertion throws NullPointerException if no
     * user-specific preferences repository exists when the permission handler is first created.
     */
    private val locationPermissionRepository: LocationPermissionRepository
        get() = LocationPermissionRepositoryImpl(navigatorDependencies.getUserSpecificSharedPreferencesRepository()!!)
}
