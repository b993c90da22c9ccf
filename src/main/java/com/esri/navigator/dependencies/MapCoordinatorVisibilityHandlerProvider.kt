package com.esri.navigator.dependencies

/**
 * Provides the callback that reports map coordinator visibility changes to the route log message state manager.
 */
internal class MapCoordinatorVisibilityHandlerProvider(private val outer: AppEntryPointNavigatorContentCoordinatorDependencies) : () -> (Boolean) -> Unit {

    /**
     * Each call returns a new lambda; the state manager is looked up when the lambda runs, not
     * when it is created.
     */
    override fun invoke(): (Boolean) -> Unit = {
        outer.impl.routeLogMessageStateManager.onChangeMapCoordinatorVisibility(it)
    }
}
