/*
 * Each function only constructs one dependency object from its arguments and returns it, with no
 * other logic, so every call yields a new instance; the callers decide when and how often to build
 * them.
 */
package com.esri.navigator.dependencies

import com.esri.apps.event.Event
import com.esri.navigator.browse.BrowseScreenViewModel
import com.esri.navigator.browse.MapDetailsContentHostFacade
import com.esri.navigator.temp.MapItem

/**
 * The dependency objects AppEntryPointDependenciesImpl hands out, each built over it.
 */
internal fun navigatorContentCoordinatorDependencies(impl: AppEntryPointDependenciesImpl, onSignOut: Event<Unit>) =
    AppEntryPointNavigatorContentCoordinatorDependencies(impl, onSignOut)

internal fun profileCoordinatorDependencies(impl: AppEntryPointDependenciesImpl) =
    AppEntryPointProfileCoordinatorDependencies(impl)

internal fun simulateLocationCoordinatorDependencies(impl: AppEntryPointDependenciesImpl) =
    SimulateLocationDependenciesImpl(impl)

/**
 * The arguments go to the constructor in the order they are declared.
 */
internal fun browseCoordinatorDependencies(
    dependencies: AppEntryPointDependenciesImpl,
    mapDetailsContentHost: MapDetailsContentHostFacade,
    applicationMessageReceived: Event<Any>,
    browseScreenViewModel: BrowseScreenViewModel,
    mapOpenedEvent: Event<MapItem>,
    belongsToCurrentMap: (String?) -> Boolean
) = AppBrowseCoordinatorDependencies(
    dependencies, mapDetailsContentHost, applicationMessageReceived, browseScreenViewModel, mapOpenedEvent,
    belongsToCurrentMap
)

/**
 * Unlike the others, it needs no AppEntryPointDependenciesImpl.
 */
internal fun createPortalItemFactory() = PortalItemFactoryProvider()
