/*
 * Assembles everything a NavigationFlowCoordinator needs for one navigation session, mostly by
 * forwarding values from parent.navigatorDependencies and partly by building objects around the
 * overlays, location display and route passed in. Most values are fixed when the object is
 * constructed, including both graphics renderers. The time formatter and the numbered stop
 * drawable are created on first access. Members written as getters ask the parent again on every
 * read. The route, maneuver and stops overlays are shared: the renderers draw into them, and
 * clearOverlays empties all three.
 */
package com.esri.navigator.dependencies.map

import android.content.Intent
import android.graphics.drawable.BitmapDrawable

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.content.ContentHandle
import com.esri.apps.event.Event
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mapping.MapViewTouchListener
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.time.DurationFormatter
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.LocationDisplay
import com.esri.navigator.analytics.AnalyticsRouteNavigationService
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.dependencies.factories.RouteNavigationServiceFactoryImpl
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.formatting.time.TimeFormatter
import com.esri.navigator.formatting.time.TimeFormatterImpl
import com.esri.navigator.navigation.AndroidLocationDisplaySymbolSwitcher
import com.esri.navigator.navigation.DefaultNavigationContentStyle
import com.esri.navigator.navigation.LocationDisplaySymbolSwitcher
import com.esri.navigator.navigation.NavigationContentStyle
import com.esri.navigator.navigation.NavigationFlowCoordinator
import com.esri.navigator.navigation.temp.RouteNavigationService
import com.esri.navigator.navigation.temp.TextToSpeech
import com.esri.navigator.navigationlogging.LocationLogWriterRouteTrackerEventHandler
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteGraphicsRenderer
import com.esri.navigator.routing.RouteManeuverGraphicRenderer
import com.esri.navigator.routing.RouteManeuverTypeToDrawableResourceConverter
import com.esri.navigator.temp.CallbackInitiator
import com.esri.navigator.temp.Property
import com.esri.navigator.temp.SimpleContentHolder

/**
 * [NavigationFlowCoordinator.Dependencies] implementation.
 *
 * @property parent            [ChildCoordinatorDependenciesImpl] instance supplying the navigator dependencies.
 */
class NavigationFlowDependenciesImpl(internal val parent: ChildCoordinatorDependenciesImpl,
                                     private val routeOverlay: GraphicsOverlay,
                                     private val maneuverOverlay: GraphicsOverlay,
                                     private val stopsOverlay: GraphicsOverlay,
                                     private val showNavigationControlsArg: Function2<ViewModel, Int, ContentHandle>,
                                     private val feedbackHolderArg: SimpleContentHolder,
                                     internal val mapViewModel: MapViewModel,
                                     private val getMapScale: () -> Double,
                                     private val locationDisplay: LocationDisplay,
                                     private val routeArg: Route,
                                     private val navigationInterruptEvent: Event<Any>,
                                     private val routeRequest: MapRequest?,
                                     private val mapScaleChangedEventArg: Event<Unit>) : NavigationFlowCoordinator.Dependencies {

    /** [ResourceProvider] instance. */
    override val resourceProvider: ResourceProvider = parent.navigatorDependencies.resourceProvider

    /** [MessageFactory] instance. */
    override val messageFactory: MessageFactory = parent.navigatorDependencies.messageFactory

    /**
     * Passed straight through from the constructor; the Int argument is handed to the function
     * unchanged, and the returned ContentHandle comes back to the coordinator.
     */
    override val showNavigationControls = showNavigationControlsArg

    override val feedbackContentHolder = feedbackHolderArg

    /** [DistanceFormatter] instance. */
    override val distanceFormatter: DistanceFormatter = parent.navigatorDependencies.distanceFormatter

    /**
     * The lazy delegate builds a single TimeFormatterImpl on the first read of timeFormatter, and
     * every later read gets that same instance.
     */
    private val timeFormatterImpl: TimeFormatterImpl by lazy {
        TimeFormatterImpl()
    }
    override val timeFormatter: TimeFormatter get() = timeFormatterImpl

    /**
     * Declared as a getter, so each read takes the parent's current durationFormatter instead of
     * keeping the one present at construction.
     */
    override val durationFormatter: DurationFormatter get() = parent.navigatorDependencies.durationFormatter

    /** [RouteManeuverTypeToDrawableResourceConverter] instance. */
    override val routeManeuverTypeToDrawableResourceConverter: RouteManeuverTypeToDrawableResourceConverter =
            parent.navigatorDependencies.routeManeuverTypeToDrawableResourceConverter

    /**
     * Created on first access (drawing stop badges from the application context) and then
     * reused.
     */
    override val getNumberedStopDrawable: (Int, Boolean) -> BitmapDrawable by lazy(NumberedStopDrawableProvider(this))

    /**
     * Both the read and the write act directly on locationDisplay.locationDataSource. Nothing is
     * cached here, so a data source set on locationDisplay elsewhere is what the next read
     * returns.
     */
    override val locationDataSourceProperty = Property<LocationDataSource>({ locationDisplay.locationDataSource },
            { locationDisplay.locationDataSource = it })

    /**
     * Built once, when this object is constructed. It draws into the same route and stops overlays
     * that clearOverlays empties.
     */
    override val routeGraphicsRenderer: RouteGraphicsRenderer = parent.createNavigationFlowRouteGraphicsRenderer(
            routeOverlay,
            stopsOverlay
    )

    /**
     * getMapScale is passed as a function rather than a number, so the renderer can read the scale
     * at the moment it draws.
     */
    override val routeManeuverGraphicRenderer: RouteManeuverGraphicRenderer = parent.createNavigationFlowRouteManeuverGraphicRenderer(
            maneuverOverlay,
            getMapScale)

    /**
     * Built with the resources of the application context, not of an activity.
     */
    override val locationDisplaySymbolSwitcher: LocationDisplaySymbolSwitcher = AndroidLocationDisplaySymbolSwitcher(
        locationDisplay,
        parent.navigatorDependencies.applicationContext.resources)

    override val route: Route = routeArg

    /**
     * Removes only the graphics. The three overlays stay in place and can be drawn into again.
     */
    override fun clearOverlays() {
        routeOverlay.graphics.clear()
        maneuverOverlay.graphics.clear()
        stopsOverlay.graphics.clear()
    }

    /**
     * A getter, so each read fetches a fresh timestamp from the parent.
     */
    override val currentTimestampMillis: Long get() = parent.navigatorDependencies.currentTimestampMillis

    override val mapViewTouchListener: MapViewTouchListener = mapViewModel.touchListener

    /**
     * Every call builds a new service: the factory creates a navigation service from the shared
     * location stream, and AnalyticsRouteNavigationService wraps it together with the analytics
     * instance. The log output path is passed as a lambda, so it is looked up only when the
     * factory calls it.
     */
    override suspend fun getRouteNavigationService(): RouteNavigationService {
        val routeLogDependencies = parent.navigatorDependencies.routeLogDependencies
        return AnalyticsRouteNavigationService(
            RouteNavigationServiceFactoryImpl(parent.navigatorDependencies.applicationContext,
                parent.navigatorDependencies.locationDependencies.locationStream,
                { routeLogDependencies.getRouteTrackerLogOutputPath() }
            ).create(),
            parent.navigatorDependencies.analytics)
    }

    // A new handler is created on each access; it is only returned when route logging is enabled.
    override val locationLogWriterRouteTrackerEventHandler: LocationLogWriterRouteTrackerEventHandler?
        get() = LocationLogWriterRouteTrackerEventHandler(
                parent.navigatorDependencies.locationDependencies.locationStream,
                parent.navigatorDependencies.routeLogDependencies.locationLogReaderWriter
            ).takeIf { parent.navigatorDependencies.routeLogDependencies.shouldInjectReplayableRouteLogDependenciesForWriting }

    /**
     * Re-fetched from the parent on each access; the result can be null.
     */
    override val locationStreamSwitcherRouteTrackerEventHandler: ((Any, RouteTrackerEvent) -> Unit)?
        get() = parent.getLocationStreamSwitcherEventHandler()

    override val textToSpeech: TextToSpeech = parent.navigatorDependencies.textToSpeech

    /**
     * Built once, from the same resource provider that is exposed as resourceProvider.
     */
    override val navigationContentStyle: NavigationContentStyle =
        DefaultNavigationContentStyle(parent.navigatorDependencies.resourceProvider)

    override val interruptNavigationEvent = navigationInterruptEvent

    /**
     * Evaluated once, at construction. routeRequest may be null, and the result is also allowed to
     * be null.
     */
    override val callbackInitiator: CallbackInitiator? = parent.createCallbackInitiator(routeRequest)
    /**
     * The intent carries only the TTS settings action and no data. It is started inside the
     * activityProvider callback, so nothing is launched until the provider hands over an activity.
     */
    override fun launchTextToSpeachSettingsIntent() {
        val intent = Intent()
        intent.action = "com.android.settings.TTS_SETTINGS"
        parent.navigatorDependencies.activityProvider.get { activity -> activity.startActivity(intent) }
    }

    /**
     * The same event instance that was passed to the constructor, so the coordinator and the code
     * that raises it share a single event.
     */
    override val mapScaleChangedEvent = mapScaleChangedEventArg
}
