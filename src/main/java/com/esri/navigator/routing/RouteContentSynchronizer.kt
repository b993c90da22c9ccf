/*
 * Calls updateExtent with the current route only when a pending route change meets a shown view
 * model, deferring changes made while hidden.
 */
package com.esri.navigator.routing

import kotlin.properties.Delegates

/**
 * Synchronizes route mapping with route content ViewModel.
 */
class RouteContentSynchronizer(private val updateExtent: (Route) -> Unit) {

    internal var isPendingUpdate = false
    var route: Route? by Delegates.observable<Route?>(null) { _, oldValue, newValue ->
        if (newValue != oldValue) {
            isPendingUpdate = true
            onChange()
        }
    }

    var isViewModelShown: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) onChange()
    }

    fun reset() {
        isPendingUpdate = false
        isViewModelShown = false
    }

    /**
     * Example: a route set while hidden marks pending; showing later triggers one extent update
     * and clears the flag.
     */
    private fun onChange() {
        if (isViewModelShown && isPendingUpdate) {
            route?.let(updateExtent::invoke)
            isPendingUpdate = false
        } else {
            isPendingUpdate = true
        }
    }
}
