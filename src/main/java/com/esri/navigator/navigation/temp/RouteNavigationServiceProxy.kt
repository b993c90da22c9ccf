/*
 * Forwards navigation calls to a foreground Android service, starting and binding it the first
 * time navigation starts. startNavigation suspends on the main thread until the connection
 * callback stores the bound service, gives it the wrapped RouteNavigationService and subscribes to
 * its events, then resumes and passes the route on. Route events from the service are re-raised
 * through this proxy's own event, so listeners can subscribe before any service is bound.
 */
package com.esri.navigator.navigation.temp

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v4.content.ContextCompat

import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.plusAssign
import com.esri.navigator.navigation.RouteNavigationForegroundService
import com.esri.navigator.routing.Route

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RouteNavigationServiceProxy(private val appContext: Context, private val routeNavigationService: RouteNavigationService): RouteNavigationService {

    /**
     * Null until connected and again after a disconnect; while null, stopNavigation does nothing
     * and the next startNavigation starts and binds the service again.
     */
    private var routeNavigationForegroundService: RouteNavigationForegroundService? = null
    /**
     * Holds the suspended startNavigation coroutine only while it waits for onServiceConnected.
     */
    private var serviceConnectedContinuation: Continuation<Unit>? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, serviceBinder: IBinder) {
            val binder = serviceBinder as RouteNavigationForegroundService.RouteNavigationBinder
            val service = binder.getService()
            // Done before the field is set and the waiting coroutine resumes, so the service
            // already holds the wrapped service when startNavigation calls it.
            service.setRouteNavigationService(routeNavigationService)
            routeNavigationForegroundService = service
            initializeEventHandlers()
            serviceConnectedContinuation?.resume(Unit)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            routeNavigationForegroundService = null
        }
    }

    private val _routeNavigationEvent = RaisableEventImpl<RouteTrackerEvent>()

    override val routeNavigationEvent: Event<RouteTrackerEvent> = _routeNavigationEvent.readOnlyEvent

    /**
     * When no service is bound, a new false flag is returned on each read, so changing it affects
     * no service.
     */
    override val isServiceRunning get() = routeNavigationForegroundService?.isServiceRunning ?: AtomicBoolean(false)

    override fun startNavigation(route: Route) {
        // On the main thread, where the connection callback arrives, so it can only come after
        // the continuation below is stored.
        GlobalScope.launch(Dispatchers.Main) {
            routeNavigationForegroundService ?: run {
                ContextCompat.startForegroundService(appContext, RouteNavigationForegroundService.startServiceIntent(appContext))
                appContext.bindService(RouteNavigationForegroundService.startServiceIntent(appContext), connection, 0)
                awaitServiceConnection()
                // Cleared so a later connection callback does not resume this already-resumed
                // continuation, which would throw.
                serviceConnectedContinuation = null
            }

            routeNavigationForegroundService?.startNavigation(route)
        }
    }

    private suspend fun awaitServiceConnection() {
        suspendCoroutine<Unit> {continuation ->
            serviceConnectedContinuation = continuation
        }
    }

    override fun stopNavigation() {
        routeNavigationForegroundService?.stopNavigation()
    }

    private fun initializeEventHandlers() {
        // Each connection adds a forwarding handler to the service instance that was just bound.
        routeNavigationForegroundService?.let { service ->
            service.routeNavigationEvent += { sender, event -> _routeNavigationEvent.raise(sender, event) }
        }
    }
}
