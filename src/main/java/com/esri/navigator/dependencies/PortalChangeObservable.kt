/*
 * Property delegate for the portal that runs after every assignment, even of the same value. Each
 * run resets the route layer repository, clears the current map item, and cancels and drops any
 * browse initiator.
 */
package com.esri.navigator.dependencies

import com.esri.arcgisruntime.portal.Portal

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PortalChangeObservable internal constructor(private val initialValue: Portal?, initialValue1: Portal?, private val impl: AppEntryPointDependenciesImpl) :
        ObservableProperty<Portal?>(initialValue1) {

    override fun afterChange(property: KProperty<*>, oldValue: Portal?, newValue: Portal?) {
        impl.routeLayerRepository.reset()
        impl.currentMapItem = null
        impl._browseInitiator?.cancel()
        impl._browseInitiator = null
    }
}
