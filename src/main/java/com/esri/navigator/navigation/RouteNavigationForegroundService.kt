/*
 * Runs route navigation as a bound foreground service that passes navigation calls to a delegate
 * RouteNavigationService and mirrors its progress in a persistent notification. A client binds,
 * takes the instance from the binder, and must call setRouteNavigationService before
 * startNavigation, because both navigation calls and event subscription go through that delegate.
 * Each delegate event is raised again on routeNavigationEvent and then drives the notification: a
 * starting message on StartRouteTracking, the maneuver after the tracked one with its distance on
 * each NewRouteTrackingResult, and removal plus stopSelf on EndRouteTracking. The first
 * notification posted puts the service in the foreground, later ones update it in place, and every
 * one is built from a single cached builder. The notification's stop action broadcasts to a
 * receiver that is registered for the service's lifetime and calls stopNavigation.
 */
package com.esri.navigator.navigation

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import com.esri.apps.androidcomponents.drawable.toBitmap
import com.esri.apps.androidcore.context.notificationManager
import com.esri.apps.asal.routing.RouteManeuver
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTrackingResult
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.minusAssign
import com.esri.apps.event.plusAssign
import com.esri.navigator.R
import com.esri.navigator.dependencies.DependencyProvider
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.navigation.temp.RouteNavigationService
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteManeuverTypeToDrawableResourceConverterImpl
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RouteNavigationForegroundService: Service(), RouteNavigationService {

    inner class RouteNavigationBinder : Binder() {

        /**
         * Returns the outer service itself, so a client bound in the same process calls its
         * methods directly.
         */
        fun getService(): RouteNavigationForegroundService = this@RouteNavigationForegroundService

    }

    private val routeNavigationBinder: RouteNavigationBinder = RouteNavigationBinder()

    private val routeManeuverTypeToDrawableResourceConverter: RouteManeuverTypeToDrawableResourceConverterImpl =
        RouteManeuverTypeToDrawableResourceConverterImpl()

    /**
     * Delegate that does the tracking. It stays null until setRouteNavigationService is called,
     * and while it is null startNavigation and stopNavigation do nothing on it.
     */
    private var routeNavigationService: RouteNavigationService? = null

    /**
     * Kept in one field so the same function instance is added in initializeEventHandlers and
     * removed in unsubscribeEventHandler. A lambda created fresh at removal would not match the
     * subscribed one.
     */
    private val navigationEvent: (Any, RouteTrackerEvent) -> Unit = { sender, event -> onRouteTrackerEvent(sender, event) }

    private lateinit var distanceFormatter: DistanceFormatter

    /**
     * Set by the first notify call and cleared on EndRouteTracking. notify reads it to choose
     * between startForeground and an in-place update.
     */
    private var isForeground: Boolean = false

    private lateinit var notificationManagerCompat: NotificationManagerCompat

    /**
     * Created on first use and then reused, so a title, text or icon set for one notification
     * stays on the builder until it is overwritten. For example, the starting message stays as the
     * text until the first maneuver replaces it.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    private val notificationId = R.id.route_navigation_foreground_service_notification

    private val _routeNavigationEvent = RaisableEventImpl<RouteTrackerEvent>()
    override val routeNavigationEvent: Event<RouteTrackerEvent> = _routeNavigationEvent.readOnlyEvent

    private val endNavigationReceiver: EndNavigationReceiver by lazy { EndNavigationReceiver() }

    private var routeManeuvers: List<RouteManeuver> = emptyList()
        set(value) {
            field = value
            // Assigning the list in startNavigation therefore posts the first maneuver
            // notification right away.
            onUpdateRouteManeuvers()
        }

    override val isServiceRunning: AtomicBoolean
        get() = routeNavigationService?.isServiceRunning ?: AtomicBoolean(false)

    override fun onCreate() {
        super.onCreate()

        // Must be set before any maneuver notification is built, because createNotification
        // formats the distance with it.
        distanceFormatter = DependencyProvider.appEntryPointDependencies.distanceFormatter

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O. On older versions the builder's
            // PRIORITY_LOW plays the same role.
            createNotificationChannel()
        }

        notificationManagerCompat = NotificationManagerCompat.from(this)

        registerReceivers()
    }

    override fun onBind(intent: Intent?): IBinder = routeNavigationBinder

    override fun onDestroy() {
        super.onDestroy()

        // Navigation still running on the delegate is stopped before this service unsubscribes and
        // goes away.
        if (isServiceRunning.get()) {
            stopNavigation()
        }

        unsubscribeEventHandler()

        unregisterReceivers()
    }

    private fun registerReceivers() {
        registerReceiver(endNavigationReceiver, IntentFilter(END_NAVIGATION_ACTION))
    }

    private fun unregisterReceivers() {
        unregisterReceiver(endNavigationReceiver)
    }

    private fun onRouteTrackerEvent(sender: Any, event: RouteTrackerEvent) {
        // Subscribers of this service get every delegate event, with its original sender, before
        // the notification is handled.
        _routeNavigationEvent.raise(sender, event)

        when (event) {
            is RouteTrackerEvent.StartRouteTracking -> showStartingNavigationNotification()
            is RouteTrackerEvent.NewRouteTrackingResult -> updateForegroundNotification(event.routeTrackingResult)
            is RouteTrackerEvent.EndRouteTracking -> {
                // Removes the notification together with leaving foreground state, then stops the
                // service so onDestroy runs and unregisters the receiver; on the main thread, after
                // the notification updates queued there, which would post it again.
                GlobalScope.launch(Dispatchers.Main) {
                    stopForeground(true)
                    isForeground = false
                    stopSelf()
                }
            }
            else -> {}
        }
    }

    /**
     * Stores the delegate and subscribes to its events. Without this call the service never gets
     * StartRouteTracking, updates or EndRouteTracking.
     */
    fun setRouteNavigationService(service: RouteNavigationService) {
        this.routeNavigationService = service

        initializeEventHandlers()
    }

    override fun startNavigation(route: Route) {
        routeNavigationService?.startNavigation(route)

        // The maneuvers are read from the route after the delegate has been asked to start.
        routeManeuvers = route.routeResult.routeManeuvers
    }

    override fun stopNavigation() {
        routeNavigationService?.stopNavigation()
    }

    private fun onUpdateRouteManeuvers() {
        // An empty list posts nothing, so the service does not enter the foreground from here.
        if (routeManeuvers.isNotEmpty()) {
            updateForegroundNotification()
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = CHANNEL_DESCRIPTION
        }

        notificationManager.createNotificationChannel(channel)
    }

    private fun initializeEventHandlers() {
        routeNavigationService?.let {
            it.routeNavigationEvent += navigationEvent
        }
    }

    private fun unsubscribeEventHandler() {
        routeNavigationService?.let {
            it.routeNavigationEvent -= navigationEvent
        }
    }

    private fun showStartingNavigationNotification() {
        val startingMessage = getString(R.string.navigation_spoken_message_starting_navigation_generic)

        val notificationBuilder = notificationBuilder ?: createNotificationBuilder()

        val notification = notificationBuilder.apply {
            setContentText(startingMessage)
        }.build()

        notify(notification)
    }

    private fun updateForegroundNotification(routeTrackingResult: RouteTrackingResult? = null) {
        // With no tracking result the index defaults to 0, so the maneuver at index 1 is shown
        // with distance 0.0. With five maneuvers and currentManeuverIndex 4, getOrNull(5) is null
        // and nothing is posted.
        val currentManeuverIndex = routeTrackingResult?.currentManeuverIndex ?: 0

        // The maneuver list is read when the coroutine runs on the main thread, not when this
        // method is called.
        GlobalScope.launch(Dispatchers.Main) {
            // The notification shows the maneuver following the one currently being tracked
            routeManeuvers.getOrNull(currentManeuverIndex + 1)?.also { currentManeuver ->
                val notification = createNotification(
                    currentManeuver = currentManeuver,
                    metersToNextManeuver = routeTrackingResult?.metersToNextManeuver ?: 0.0
                )

                notify(notification)
            }
        }
    }

    private fun notify(notification: Notification) {
        if (isForeground) {
            // Already in the foreground, so the same notificationId is updated in place.
            notificationManagerCompat.notify(notificationId, notification)
        } else {
            // The first notification starts the foreground state. Android requires this for the
            // service to keep running as a foreground service.
            startForeground(notificationId, notification)
            isForeground = true
        }
    }

    private fun createNotification(currentManeuver: RouteManeuver, metersToNextManeuver: Double): Notification {

        val notificationBuilder = notificationBuilder ?: createNotificationBuilder()

        return notificationBuilder.apply {
            // The title shows the distance to the next maneuver, and the text shows the
            // description of the maneuver being displayed.
            setContentTitle(distanceFormatter.format(distanceInMeters = metersToNextManeuver))
            setContentText(currentManeuver.fullDescription)
            // If the maneuver type has no drawable, the icon is null and any previous large icon
            // is cleared.
            setLargeIcon(createManeuverIcon(currentManeuver))
        }.build()
    }

    /**
     * Maps the maneuver type to a drawable, tints it with the maneuver color and converts it to a
     * bitmap. It returns null when either lookup yields nothing.
     */
    private fun createManeuverIcon(currentManeuver: RouteManeuver) =
        routeManeuverTypeToDrawableResourceConverter.convert(currentManeuver.type)?.let { drawableId ->
            getDrawable(drawableId)?.let { drawable ->
                DrawableCompat.setTint(
                    drawable,
                    ContextCompat.getColor(this, R.color.navigation_notification_maneuver_color)
                )

                drawable.toBitmap()
            }
        }

    private fun createNotificationBuilder(): NotificationCompat.Builder {
        // Stores the builder in the field so later calls reuse it instead of creating a new one.
        notificationBuilder = NotificationCompat.Builder(this,
            CHANNEL_ID
        ).apply {
            setSmallIcon(R.drawable.notification_small_icon)
            setColor(ContextCompat.getColor(this@RouteNavigationForegroundService, R.color.navigation_notification_icon_color))
            setPriority(NotificationCompat.PRIORITY_LOW)
            setContentIntent(getOpenAppPendingIntent())
            setShowWhen(false)
            // Adds the stop action, which sends END_NAVIGATION_ACTION to the receiver registered
            // in onCreate.
            addAction(getEndNavigationAction())
        }

        return notificationBuilder!!
    }

    private fun getEndNavigationAction(): NotificationCompat.Action? {
        val endNavigationIntent = Intent(END_NAVIGATION_ACTION)

        // The request code is the current time in milliseconds truncated to Int.
        // FLAG_CANCEL_CURRENT cancels any matching existing PendingIntent before this one is
        // created.
        val endNavigationPendingIntent = PendingIntent.getBroadcast(
            this,
            System.currentTimeMillis().toInt(),
            endNavigationIntent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        return NotificationCompat.Action(
            R.drawable.navigation_maneuver_end,
            getString(R.string.navigation_notification_action_stop_navigation),
            endNavigationPendingIntent
        )
    }

    private fun getOpenAppPendingIntent(): PendingIntent? {
        // Builds a URI from the app's launch scheme resource and an empty authority. An
        // ACTION_VIEW intent for it opens whatever activity handles that scheme.
        val mapUri = Uri.Builder()
            .scheme(getString(R.string.app_launch_uri_scheme))
            .authority("")
            .build()

        return PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            Intent(Intent.ACTION_VIEW, mapUri),
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * The system will not recreate the service after killing its process, because the service is
     * driven through binding and delegate events.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    inner class EndNavigationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // Any other action is ignored. stopNavigation only reaches the delegate, and the
                // notification is removed when EndRouteTracking arrives.
                END_NAVIGATION_ACTION -> stopNavigation()
            }
        }

    }

    companion object {
        private const val END_NAVIGATION_ACTION = "com.esri.navigator.ACTION_END_NAVIGATION"
        private const val CHANNEL_ID = "route_navigation_foreground_service_notification_low_importance_channel_id"
        private const val CHANNEL_NAME = "Route navigation"
        private const val CHANNEL_DESCRIPTION = "Shows active route navigation"

        /**
         * Explicit intent that clients use to bind to or start this service.
         */
        fun startServiceIntent(context: Context) = Intent(context, RouteNavigationForegroundService::class.java)
    }

}
