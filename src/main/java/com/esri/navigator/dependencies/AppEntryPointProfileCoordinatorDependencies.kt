/*
 * Adapts the entry point's shared dependency object to the profile coordinator's contract. The
 * activity and resource providers are captured at construction, while the other members are read
 * from `impl` on each access.
 */
package com.esri.navigator.dependencies

import com.esri.navigator.profile.ProfileCoordinator

internal class AppEntryPointProfileCoordinatorDependencies(
        private val impl: AppEntryPointDependenciesImpl
) : ProfileCoordinator.Dependencies {

    override val activityProvider = impl.asyncActivityProvider
    override val resourceProvider = impl.resourceProvider
    override val settingsRepository get() = impl.settingsRepository
    override val messageFactory get() = impl.messageFactory
    override val yearOfInitialRelease get() = impl.yearOfInitialRelease
    override val currentYear get() = impl.currentYear
    /**
     * Lazily reads the current map item at each call.
     */
    override val getCurrentMapItem get() = { impl.currentMapItem }
    /**
     * Bound reference, so invoking it calls `impl`'s factory.
     */
    override val getSimulateLocationCoordinatorDependencies get() = impl::createSimulateLocationCoordinatorDependencies
}
