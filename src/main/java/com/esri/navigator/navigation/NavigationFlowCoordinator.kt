/*
 * Runs one turn-by-turn navigation session over the supplied route. start draws the route, shows
 * the controls and feedback view models, then in a background coroutine gets the navigation
 * service, subscribes a fixed list of route-tracker handlers, starts navigation and checks
 * text-to-speech language support. Reaching the last destination, the end button, back, or the
 * interrupt event all go through stopNavigation, which records whether the trip was complete and
 * asks the service to stop. The service's end-of-tracking event then reaches onEndNavigation,
 * which clears overlays, raises onEndNavigation with that flag, unsubscribes everything and shows
 * arrival feedback for completed trips.
 */
package com.esri.navigator.navigation

import android.graphics.drawable.BitmapDrawable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.content.BackHandler
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mapping.MapViewTouchListener
import com.esri.apps.messaging.Message
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback
import com.esri.apps.time.DurationFormatter
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.navigator.R
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.formatting.time.TimeFormatter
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NavigationFlowCoordinator(private val dependencies: Dependencies) : BackHandler, Coordinator {

    /**
     * Everything the coordinator needs from outside. callbackInitiator and the two nullable
     * tracker handlers may be absent; listOfNotNull drops null handlers from the subscription
     * list.
     */
    interface Dependencies {
        /**
         * Read through a lambda by the summary handler, so each read gets whatever the
         * implementation returns at that moment.
         */
        val currentTimestampMillis: Long
        /**
         * When null, or when initiate() does not return true, the arrival message is shown
         * instead.
         */
        val callbackInitiator: CallbackInitiator?
        val resourceProvider: ResourceProvider
        val navigationContentStyle: NavigationContentStyle
        val routeGraphicsRenderer: RouteGraphicsRenderer
        val routeManeuverGraphicRenderer: RouteManeuverGraphicRenderer
        val distanceFormatter: DistanceFormatter
        val durationFormatter: DurationFormatter
        val timeFormatter: TimeFormatter
        /**
         * Source of the route result, tracker, stops and audio flag; this class also writes back
         * to it through isAudioEnabled and markStopsVisited.
         */
        val route: Route
        val feedbackContentHolder: SimpleContentHolder
        /**
         * Subscribed only after startNavigation has been called; any raise ends navigation as not
         * complete.
         */
        val interruptNavigationEvent: Event<Any>
        val routeManeuverTypeToDrawableResourceConverter: RouteManeuverTypeToDrawableResourceConverter
        val textToSpeech: TextToSpeech
        fun launchTextToSpeachSettingsIntent()
        fun clearOverlays()
        val messageFactory: MessageFactory
        val mapScaleChangedEvent: Event<Unit>
        val getNumberedStopDrawable: (Int, Boolean) -> BitmapDrawable
        val mapViewTouchListener: MapViewTouchListener
        /**
         * Called once in start with the controls content id; the returned handle is not kept.
         */
        val showNavigationControls: (navigationControlsViewModel: ViewModel, contentId: Int) -> ContentHandle
        val locationLogWriterRouteTrackerEventHandler: LocationLogWriterRouteTrackerEventHandler?
        val locationStreamSwitcherRouteTrackerEventHandler: ((Any, RouteTrackerEvent) -> Unit)?
        val locationDisplaySymbolSwitcher: LocationDisplaySymbolSwitcher
        val locationDataSourceProperty: Property<LocationDataSource>
        /**
         * Suspending, so it is only called from the coroutine launched in start.
         */
        suspend fun getRouteNavigationService(): RouteNavigationService
    }

    /**
     * Raised from onStartRouteTracking and onEndNavigation; only the read-only Event views below
     * are exposed.
     */
    private val _onStartNavigation = RaisableEventImpl<Unit>()
    private val _onEndNavigation = RaisableEventImpl<Boolean>()

    val onStartNavigation: Event<Unit> = _onStartNavigation
    /**
     * Carries true only when the final destination was reached, false for every other way
     * navigation stops.
     */
    val onEndNavigation: Event<Boolean> = _onEndNavigation

    /**
     * Assigned in start before the coroutine launches; the lazy handlers below read it, so they
     * must not be touched before start.
     */
    private lateinit var navigationControlsViewModel: NavigationControlsViewModel
    private lateinit var navigationFeedbackViewModel: NavigationFeedbackViewModel
    /**
     * Assigned asynchronously inside the coroutine in start, which is why stopNavigation checks
     * isInitialized.
     */
    private lateinit var routeNavigationService: RouteNavigationService
    /**
     * Starts as the route's result and is replaced after each reroute; the arrival message takes
     * its last stop name from here.
     */
    private var routeResult: RouteResult = dependencies.route.routeResult
    private var isNavigationComplete: Boolean = false

    private val textToSpeech: TextToSpeech by lazy { dependencies.textToSpeech }

    /**
     * Created on first access, during subscription in start, so it captures routeResult as it is
     * then; later reroutes replace the field, not what this handler holds.
     */
    private val navigationTextToSpeechRouteTrackerEventHandler: (Any, RouteTrackerEvent) -> Unit by lazy {
        NavigationTextToSpeechRouteTrackerEventHandler(
            dependencies.resourceProvider,
            textToSpeech,
            routeResult,
            dependencies.route.hasStartedNavigation
        )
    }

    /**
     * Lazy because it needs navigationFeedbackViewModel, which only exists after start assigns it.
     * It is given the route's stops directly, not the routeResult field.
     */
    private val navigationFeedbackRouteTrackerEventHandler: (Any, RouteTrackerEvent) -> Unit by lazy {
        NavigationFeedbackRouteTrackerEventHandler(
            dependencies.resourceProvider,
            navigationFeedbackViewModel,
            dependencies.route.navigationRoute.routeManeuvers,
            dependencies.route.routeResult.routeStops
        ).apply {
            // Routes the end of arrival feedback into onReachedDestination, which decides whether
            // navigation is finished.
            onArriveAtDestinationFeedbackCompleteEvent.subscribe { _, destinationStatusChangedEvent ->
                onReachedDestination(
                    destinationStatusChangedEvent
                )
            }
        }
    }

    /**
     * Built once, so onEndNavigation unsubscribes the same handler objects that start subscribed.
     */
    private val routeTrackerEventHandlers: List<(Any, RouteTrackerEvent) -> Unit> by lazy {
        listOfNotNull(
            ::onRouteNavigationEvent,
            NavigationSummaryRouteTrackerEventHandler(navigationControlsViewModel) { dependencies.currentTimestampMillis },
            navigationFeedbackRouteTrackerEventHandler,
            navigationTextToSpeechRouteTrackerEventHandler,
            RerouteGraphicsRendererRouteTrackerEventHandler(dependencies.routeGraphicsRenderer),
            ManeuverGraphicsRouteTrackerEventHandler(
                dependencies.routeManeuverGraphicRenderer,
                dependencies.route.navigationRoute.routeManeuvers,
                dependencies.mapScaleChangedEvent
            ),
            SnapToRouteRouteTrackerEventHandler(dependencies.locationDataSourceProperty),
            LogcatRouteTrackerEventHandler(),
            dependencies.locationLogWriterRouteTrackerEventHandler,
            dependencies.locationStreamSwitcherRouteTrackerEventHandler
        )
    }

    /**
     * Kept in a field so the same lambda instance can be unsubscribed in onEndNavigation.
     */
    private val interruptNavigationEventHandler: (Any, Any) -> Unit = { _: Any, _: Any -> stopNavigation(false) }

    /**
     * Stop and line graphics are drawn and both view models shown synchronously; everything
     * needing the service runs in a coroutine on the default dispatcher.
     */
    override fun start() {
        dependencies.routeGraphicsRenderer.renderRouteStopGraphics(dependencies.route.routeResult)
        dependencies.routeGraphicsRenderer.renderRouteLineGraphic(dependencies.route.navigationRoute)

        navigationControlsViewModel = createNavigationControlsViewModel()

        dependencies.showNavigationControls(navigationControlsViewModel, R.id.map_navigation_controls_content)

        navigationFeedbackViewModel = createNavigationFeedbackViewModel()
        dependencies.feedbackContentHolder.show(navigationFeedbackViewModel)

        GlobalScope.launch {
            routeNavigationService = dependencies.getRouteNavigationService()

            // Handlers are subscribed before startNavigation so any event the service raises once
            // navigation starts reaches them.
            routeNavigationService.routeNavigationEvent.run {
                routeTrackerEventHandlers.forEach { subscribe(it) }
            }

            routeNavigationService.startNavigation(dependencies.route)

            dependencies.interruptNavigationEvent.subscribe(interruptNavigationEventHandler)

            // The second argument is the original stop count minus one, e.g. 4 stops gives 3.
            navigationControlsViewModel.setTracker(
                dependencies.route.tracker,
                dependencies.route.originalRouteStops.size - 1
            )

            // Runs last, after navigation has already started, so a language problem only produces
            // a message and never blocks navigation.
            checkTextToSpeechAvailability()
        }
    }

    private fun createNavigationControlsViewModel(): NavigationControlsViewModel {
        return NavigationControlsViewModel(
            dependencies.resourceProvider,
            dependencies.distanceFormatter,
            dependencies.timeFormatter,
            dependencies.durationFormatter,
            ::onClickEndNavigation
        ).apply {
            // Pushes each audio toggle to the speech volume and persists it on the route, which is
            // where the assignment below reads its starting value.
            addOnPropertyChangedCallback { _, propertyId ->
                // 193 is the data-binding id of the audio-enabled property
                if (propertyId == 193) {
                    textToSpeech.setVolumeEnabled(isAudioEnabled)
                    dependencies.route.isAudioEnabled = isAudioEnabled
                }
            }

            // Seeds the totals from the route's result before any tracker update arrives.
            setUpdatePayload(with(dependencies.route.routeResult) {
                NavigationControlsViewModel.UpdatePayload(
                    totalTimeMinutes,
                    totalDistanceMeters,
                    endTimestampMillis
                )
            })
            isAudioEnabled = dependencies.route.isAudioEnabled
        }
    }

    /**
     * A user-requested end always counts as not complete.
     */
    private fun onClickEndNavigation() {
        stopNavigation(false)
    }

    private fun createNavigationFeedbackViewModel(): NavigationFeedbackViewModel {
        return NavigationFeedbackViewModel(
            dependencies.resourceProvider,
            dependencies.navigationContentStyle,
            dependencies.distanceFormatter,
            dependencies.routeManeuverTypeToDrawableResourceConverter,
            dependencies.getNumberedStopDrawable
        )
    }

    /**
     * Only these three events are handled here; the other handlers in the list deal with the rest.
     */
    internal fun onRouteNavigationEvent(sender: Any, event: RouteTrackerEvent) {
        when (event) {
            is RouteTrackerEvent.StartRouteTracking -> onStartRouteTracking()
            is RouteTrackerEvent.RerouteFinished -> onRerouteFinished(event)
            is RouteTrackerEvent.EndRouteTracking -> onEndNavigation()
            else -> {}
        }
    }

    private fun onStartRouteTracking() {
        // Marks stops visited from the tracker's remaining destination count before raising
        // onStartNavigation.
        dependencies.route.markStopsVisited(dependencies.route.tracker.remainingDestinationsCount)
        _onStartNavigation.raise(this, Unit)
        dependencies.locationDisplaySymbolSwitcher.switchToNavigationSymbol()
    }

    /**
     * Called when arrival feedback finishes. With 0 destinations remaining navigation stops as
     * complete; with, say, 2 remaining the stop graphics are redrawn to show the newly visited
     * stops.
     */
    internal fun onReachedDestination(destinationStatusChangedEvent: RouteTrackerEvent.DestinationStatusChanged) {
        dependencies.route.markStopsVisited(destinationStatusChangedEvent.remainingDestinationsCount)

        if (destinationStatusChangedEvent.remainingDestinationsCount == 0) {
            stopNavigation(true)
        } else {
            dependencies.routeGraphicsRenderer.renderRouteStopGraphics(dependencies.route.routeResult)
        }
    }

    /**
     * Keeps the newest result so the arrival message names the last stop of the rerouted route.
     */
    private fun onRerouteFinished(event: RouteTrackerEvent.RerouteFinished) {
        routeResult = event.routeResult
    }

    /**
     * Before the coroutine in start has assigned the service, a stop request returns at once and
     * has no effect. The flag is set before stopping so onEndNavigation reads the right value.
     */
    private fun stopNavigation(isComplete: Boolean) {
        if (!::routeNavigationService.isInitialized) return
        isNavigationComplete = isComplete
        routeNavigationService.stopNavigation()
    }

    /**
     * Triggered by the service's EndRouteTracking event, not directly by stopNavigation.
     */
    private fun onEndNavigation() {
        dependencies.locationDisplaySymbolSwitcher.switchToOriginalSymbol()

        // Overlay, event and subscription work runs on the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            dependencies.clearOverlays()

            // Listeners are notified before the handlers are removed.
            _onEndNavigation.raise(this, isNavigationComplete)

            routeNavigationService.routeNavigationEvent.run {
                routeTrackerEventHandlers.forEach { unsubscribe(it) }
            }

            dependencies.interruptNavigationEvent.unsubscribe(interruptNavigationEventHandler)

            if (isNavigationComplete) {
                handleNavigationEndFeedback()
            }
        }

        // Speech shutdown runs separately on the default dispatcher and is told whether the trip
        // completed.
        GlobalScope.launch {
            textToSpeech.destroy(isNavigationComplete)
        }
    }

    /**
     * Only called for completed trips. A missing callbackInitiator, or one whose initiate()
     * returns false, leads to a transient arrival message; routeStops must hold at least one stop
     * for last() to succeed.
     */
    private fun handleNavigationEndFeedback() {
        if (dependencies.callbackInitiator?.initiate() != true) {
            dependencies.messageFactory.createTransientMessage(
                R.id.navigation_end,
                dependencies.resourceProvider.getString(
                    R.string.arrived_at_message,
                    routeResult.routeStops.last().name
                ),
                MessageAction(
                    dependencies.resourceProvider.getString(
                        R.string.eaf_ok
                    ),
                    R.id.interactive_message_positive_action,
                    Message::dismiss
                )
            )
        }
    }

    /**
     * Success shows nothing; Failure offers the speech settings or continuing; Mismatch picks a
     * message by how many speech engines are available.
     */
    internal suspend fun checkTextToSpeechAvailability() {
        val result = textToSpeech.checkLanguageAvailableForLocale()

        when (result) {
            is TextToSpeech.LanguageAvailableResult.Success -> return
            is TextToSpeech.LanguageAvailableResult.Failure -> showTextToSpeechFailure(result.deviceDisplayLanguage)
            is TextToSpeech.LanguageAvailableResult.Mismatch -> showMismatchedTextToSpeech(
                result.deviceDisplayLanguage,
                result.availableSpeechEngineCount
            )
        }
    }

    /**
     * Two actions: open the speech settings or continue, which does nothing.
     */
    private fun showTextToSpeechFailure(deviceDisplayLanguage: String) {
        dependencies.messageFactory.createInteractiveMessage(
            R.id.navigator_text_to_speech_failed,
            dependencies.resourceProvider.getString(
                R.string.navigator_text_to_speech_dialog_message_supported_failure,
                deviceDisplayLanguage
            ),
            null,
            listOf(
                MessageAction(
                    dependencies.resourceProvider.getString(R.string.navigator_text_to_speech_launch_settings),
                    R.id.interactive_message_positive_action
                ) { dependencies.launchTextToSpeachSettingsIntent() },
                MessageAction(
                    dependencies.resourceProvider.getString(R.string.navigator_text_to_speech_continue),
                    R.id.interactive_message_negative_action
                ) { }
            )
        )
    }

    /**
     * With 0 or 1 engines the user is pointed to the market, since there is nothing else to switch
     * to; with 2 or more they are asked to choose another engine.
     */
    private fun showMismatchedTextToSpeech(deviceDisplayLanguage: String, availableSpeechEngineCount: Int) {
        if (availableSpeechEngineCount <= 1) {
            showTtsMarketMessage(deviceDisplayLanguage)
        } else {
            showTtsChooseAnother(deviceDisplayLanguage)
        }
    }

    /**
     * A single OK action that only dismisses.
     */
    private fun showTtsMarketMessage(deviceDisplayLanguage: String) {
        dependencies.messageFactory.createInteractiveMessage(
            R.id.navigator_text_to_speech_missing,
            dependencies.resourceProvider.getString(
                R.string.navigator_text_to_speech_dialog_message_not_supported_download_from_market,
                deviceDisplayLanguage
            ),
            null,
            listOf(
                MessageAction(
                    dependencies.resourceProvider.getString(R.string.ok),
                    R.id.interactive_message_positive_action
                ) { }
            )
        )
    }

    /**
     * Same two actions as the failure message, with the choose-another text.
     */
    private fun showTtsChooseAnother(deviceDisplayLanguage: String) {
        dependencies.messageFactory.createInteractiveMessage(
            R.id.navigator_text_to_speech_mismatch,
            dependencies.resourceProvider.getString(
                R.string.navigator_text_to_speech_dialog_message_not_supported_choose_another,
                deviceDisplayLanguage
            ),
            null,
            listOf(
                MessageAction(
                    dependencies.resourceProvider.getString(R.string.navigator_text_to_speech_launch_settings),
                    R.id.interactive_message_positive_action
                ) { dependencies.launchTextToSpeachSettingsIntent() },
                MessageAction(
                    dependencies.resourceProvider.getString(R.string.navigator_text_to_speech_continue),
                    R.id.interactive_message_negative_action
                ) { }
            )
        )
    }

    /**
     * Back is always reported as handled and ends navigation as not complete, even when the
     * service is not yet ready and nothing stops.
     */
    override fun goBack(): Boolean {
        onClickEndNavigation()
        return true
    }
}
