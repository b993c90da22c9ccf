/*
 * Builds a RouteLayerRepositoryImpl from the entry-point dependencies; createRouteLayerRepository
 * makes the provider and invokes it once.
 */
package com.esri.navigator.dependencies

import com.esri.navigator.preplannedroutes.RouteLayerRepositoryImpl

private class RouteLayerRepositoryProvider constructor(private val impl: AppEntryPointDependenciesImpl)
    : (() -> RouteLayerRepositoryImpl) {
    override fun invoke(): RouteLayerRepositoryImpl {
        // Paths and network state go in as lambdas, so they are read when the repository calls
        // them.
        return RouteLayerRepositoryImpl(impl.getPortal,
                { impl.getRouteLayersMetadataFilepath() }, { impl.getRouteLayersDirectoryPath() }, { impl.isNetworkConnectionActive() })
    }
}

internal fun createRouteLayerRepository(impl: AppEntryPointDependenciesImpl) = RouteLayerRepositoryProvider(impl)()
