/*
 * Implements BrowseCoordinator.Dependencies mostly by forwarding to AppEntryPointDependenciesImpl,
 * and adds the events, view model and opened-map predicate that the caller passes in. Most values
 * are read from impl once, during construction, so later replacements inside impl are not seen
 * here. The current map item and the analytics object are read again on each access.
 */
package com.esri.navigator.dependencies

import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.event.Event
import com.esri.navigator.analytics.MappingAnalytics
import com.esri.navigator.browse.BrowseCoordinator
import com.esri.navigator.browse.BrowseScreenViewModel
import com.esri.navigator.browse.MapDetailsContentHostFacade
import com.esri.navigator.mapdetails.MapDetailsCoordinator
import com.esri.navigator.temp.MapItem

/**
 * The dependencies object for [BrowseCoordinator].
 */
class AppBrowseCoordinatorDependencies internal constructor(
        private val impl: AppEntryPointDependenciesImpl,
        private val mapDetailsContentHostFacade: MapDetailsContentHostFacade,
        applicationMessageReceived: Event<Any>,
        browseScreenViewModel: BrowseScreenViewModel,
        mapOpenedEvent: Event<MapItem>,
        belongsToOpenedMap: (String?) -> Boolean) : BrowseCoordinator.Dependencies {

    override val screenContentHolder = impl.rootContentHolder

    override val resourceProvider = impl.resourceProvider

    override val messageFactory = impl.messageFactory

    override val mapInfoRepository = impl.mapInfoRepository

    /**
     * Each call of the returned lambda reads impl.currentMapItem anew, so it sees the value become
     * null after a portal change.
     */
    override val getCurrentMapItem: () -> MapItem?
        get() = { impl.currentMapItem }

    override val networkStateChangedEvent = impl.networkStateChangedEvent

    override val applicationMessageReceived = applicationMessageReceived

    /**
     * Fetched once here, so if impl later swaps its browse initiator, this property keeps the old
     * one.
     */
    override val browseInitiator = impl.getBrowseInitiator()

    override val browseScreenViewModel = browseScreenViewModel

    override val browseItemRequestHandler = impl.getBrowseItemRequestHandler()

    override val mapOpenedEvent = mapOpenedEvent

    override val belongsToOpenedMap = belongsToOpenedMap

    override val browseClosedEventHandler = impl.navigatorDependencies.routeDependencies.mapRequestStateManager.browseClosedEventHandler

    override val cancelledOpenMapRequestEventHandler =
            impl.navigatorDependencies.routeDependencies.mapRequestStateManager.cancelledOpenMapRequestEventHandler

    /**
     * Map details content is shown through the facade's showContent, which is passed as a bound
     * reference.
     */
    override fun getMapDetailsCoordinatorDependencies(browseItem: BrowseItem): MapDetailsCoordinator.Dependencies =
            impl.createMapDetailsCoordinatorDependencies(browseItem,
                    mapDetailsContentHostFacade::showContent)

    /**
     * The cast runs on every read and throws ClassCastException if impl.analytics is not a
     * MappingAnalytics.
     */
    override val mappingAnalytics: MappingAnalytics
        get() = impl.analytics as MappingAnalytics
}
