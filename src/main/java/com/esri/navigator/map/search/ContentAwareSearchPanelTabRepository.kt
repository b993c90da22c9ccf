/*
 * Wraps another tab repository, passing writes through but resolving reads. When the inner
 * repository has no tab, ROUTE_LAYERS is reported if route layers exist, and null otherwise.
 * Change events from either source are raised again with that resolved tab.
 */
package com.esri.navigator.map.search

import com.esri.apps.event.RaisableEventImpl
import com.esri.navigator.map.search.SearchPanelTabRepository.Tab.ROUTE_LAYERS
import com.esri.navigator.preplannedroutes.RouteLayerRepository

class ContentAwareSearchPanelTabRepository(
    private val innerRepository: SearchPanelTabRepository,
    private val routeLayerRepository: RouteLayerRepository
) : SearchPanelTabRepository {

    private val _tabChangeEvent = RaisableEventImpl<SearchPanelTabRepository.Tab?>()
    override val tabChangeEvent = _tabChangeEvent.readOnlyEvent

    override var currentTab: SearchPanelTabRepository.Tab?
        get() =
            innerRepository.currentTab
                ?: if (routeLayerRepository.hasRouteLayers()) ROUTE_LAYERS else null
        set(value) {
            // Writing null clears the explicit choice, so the route-layer fallback applies again.
            innerRepository.currentTab = value
        }

    init {
        // The resolved currentTab is raised instead of the inner event's tab, so listeners see the
        // fallback when the inner tab is null.
        innerRepository.tabChangeEvent.subscribe { _, tab ->
            _tabChangeEvent.raise(this, currentTab)
        }
        // The default tab changes when route layers appear or disappear, so listeners are told, but
        // only if no explicit tab would override it.
        routeLayerRepository.routeLayerRepositoryChanged.subscribe { _, _ ->
            if (innerRepository.currentTab == null) {
                _tabChangeEvent.raise(this, currentTab)
            }
        }
    }
}
