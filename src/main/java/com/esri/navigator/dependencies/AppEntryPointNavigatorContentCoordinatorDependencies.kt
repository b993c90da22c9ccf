/*
 * Adapts the entry point's shared dependency object to the content coordinator's dependency
 * contract. Plain `val` members read `impl` once, when this object is built. Members with `get()`
 * read `impl` again on every access. The log senders, deleters and the visibility handler are
 * built lazily by private initializer classes, which hand this instance to provider classes.
 * Through this instance the providers can reach any member here, and each result is built only on
 * first use.
 */
package com.esri.navigator.dependencies

import com.esri.apps.event.Event
import com.esri.navigator.NavigatorContentCoordinator
import com.esri.navigator.location.LocationPermissionRequester
import com.esri.navigator.navigationlogging.ReplayableRouteLogEmailDeleter
import com.esri.navigator.navigationlogging.ReplayableRouteLogEmailSender
import com.esri.navigator.navigationlogging.RouteTrackingSdkLogDeleter
import com.esri.navigator.navigationlogging.RouteTrackingSdkLogEmailSender
import com.esri.navigator.preplannedroutes.RouteLayerRepository
import com.esri.navigator.temp.MapItem

internal class AppEntryPointNavigatorContentCoordinatorDependencies(
    internal val impl: AppEntryPointDependenciesImpl,
    override val onSignOutEvent: Event<Unit>
) : NavigatorContentCoordinator.Dependencies {

    private val onSignOut = onSignOutEvent

    /**
     * These references are captured at construction, so if `impl` later swaps one of these
     * properties, this object keeps the old value.
     */
    override val activityProvider = impl.asyncActivityProvider
    override val resourceProvider = impl.resourceProvider
    override val messageFactory = impl.messageFactory
    override val permissionRegistrar = impl.permissionRegistrar
    override val registerCurrentMapItem = impl.registerCurrentMapItem
    override val mapInfoRepository = impl.mapInfoRepository
    override val applicationMessageReceived = impl.applicationMessageReceived
    override val sideLoadedMapPackagesDirectoryPath = impl.sideLoadedMapPackageDirectoryPath
    override val legacyNavigatorDownloadDirectoryPath = impl.legacyNavigatorDownloadDirectoryPath
    /**
     * `lazy` with only an initializer uses synchronized mode, so each provider runs at most once,
     * on the first read, and its result is cached for later reads.
     */
    override val routeTrackingSdkLogEmailSender by lazy(RouteTrackingSdkLogEmailSenderInitializer())
    override val routeTrackingSdkLogDeleter by lazy(RouteTrackingSdkLogDeleterInitializer())
    override val replayableRouteLogEmailSender by lazy(ReplayableRouteLogEmailSenderInitializer())
    override val replayableRouteLogEmailDeleter by lazy(ReplayableRouteLogEmailDeleterInitializer())
    /**
     * Calling the returned lambda passes the visibility flag to the route log message state manager.
     */
    override val onChangeMapCoordinatorVisibility by lazy(OnChangeMapCoordinatorVisibilityInitializer())
    /**
     * Getters run on every access, so this cast is re-checked each time and throws
     * `ClassCastException` if the handler is not a `LocationPermissionRequester`.
     */
    override val locationPermissionRequester get() = impl.locationPermissionHandler as LocationPermissionRequester
    /**
     * Calls `impl`'s factory on every read; no result is cached in this class.
     */
    override val profileCoordinatorDependencies get() = impl.createProfileCoordinatorDependencies()
    /**
     * The lambda reads `impl.currentMapItem` when it is called, so callers get the map item
     * current at call time, not at property access.
     */
    override val getCurrentMapItem get() = { impl.currentMapItem }
    override fun getMapCoordinatorDependencies(mapItem: MapItem) = impl.createMapCoordinatorDependencies(mapItem)
    override fun getBrowseCoordinatorDependencies(applicationMessageReceived: Event<Any>, mapOpenedEvent: Event<MapItem>, belongsToCurrentMap: (String?) -> Boolean) =
            impl.createBrowseCoordinatorDependencies(applicationMessageReceived, mapOpenedEvent, belongsToCurrentMap)
    /**
     * The chain from `navigatorDependencies` down to the handler is walked again on each read.
     */
    override val onMapOpenEventHandler get() = impl.navigatorDependencies.routeDependencies.mapRequestStateManager.mapOpenEventHandler
    override val routeLayerRepository get() = impl.routeLayerRepository as RouteLayerRepository
    override val navigatorAnalytics get() = impl.analytics

    /**
     * Inner, so it holds the outer instance. `invoke` builds a provider from that instance and
     * calls it straight away to produce the sender.
     */
    private inner class RouteTrackingSdkLogEmailSenderInitializer : (() -> RouteTrackingSdkLogEmailSender) {
        override fun invoke() = RouteTrackingSdkLogEmailSenderProvider(this@AppEntryPointNavigatorContentCoordinatorDependencies)()
    }

    private inner class RouteTrackingSdkLogDeleterInitializer : (() -> RouteTrackingSdkLogDeleter) {
        override fun invoke() = RouteTrackingSdkLogDeleterProvider(this@AppEntryPointNavigatorContentCoordinatorDependencies)()
    }

    private inner class ReplayableRouteLogEmailSenderInitializer : (() -> ReplayableRouteLogEmailSender) {
        override fun invoke() = ReplayableRouteLogEmailSenderProvider(this@AppEntryPointNavigatorContentCoordinatorDependencies)()
    }

    private inner class ReplayableRouteLogEmailDeleterInitializer : (() -> ReplayableRouteLogEmailDeleter) {
        override fun invoke() = ReplayableRouteLogEmailDeleterProvider(this@AppEntryPointNavigatorContentCoordinatorDependencies)()
    }

    private inner class OnChangeMapCoordinatorVisibilityInitializer : (() -> (Boolean) -> Unit) {
        override fun invoke() = MapCoordinatorVisibilityHandlerProvider(this@AppEntryPointNavigatorContentCoordinatorDependencies)()
    }
}
