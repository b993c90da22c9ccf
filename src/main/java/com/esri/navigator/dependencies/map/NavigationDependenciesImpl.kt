/*
 * Supplies the map coordinator's navigation dependencies from NavigatorDependencies: a shared
 * start/stop event handler and a suspending request for safety disclaimer acceptance.
 */
package com.esri.navigator.dependencies.map

import com.esri.navigator.dependencies.NavigatorDependencies
import com.esri.navigator.navigation.AndroidNavigationStartStopEventHandler
import com.esri.navigator.navigation.AndroidSafetyDisclaimerAcceptanceRequester
import com.esri.navigator.navigation.DefaultNavigationContentStyle
import com.esri.navigator.navigation.SafetyDisclaimerAcceptanceRepositoryImpl

class NavigationDependenciesImpl(
        private val navigatorDependencies: NavigatorDependencies
) : MapCoordinatorDependencies.NavigationDependencies {

    /**
     * Created on first access and reused afterwards, so every caller gets the same handler.
     */
    override val navigationStartStopEventHandler: (Any, Boolean) -> Unit by lazy {
        AndroidNavigationStartStopEventHandler(
                navigatorDependencies.activityProvider,
                DefaultNavigationContentStyle(
                        navigatorDependencies.resourceProvider
                )
        )
    }

    /**
     * Builds a new requester on each call and returns whatever its invoke reports.
     */
    override suspend fun requestNavigationSafetyDisclaimerAcceptance(): Boolean {
        return AndroidSafetyDisclaimerAcceptanceRequester(
                navigatorDependencies.activityProvider,
                SafetyDisclaimerAcceptanceRepositoryImpl(
                        {
                            // Kept inside a lambda so the lookup waits until it is invoked; the !!
                            // throws if no user-specific repository exists at that point.
                            navigatorDependencies.getUserSpecificSharedPreferencesRepository()!!
                        }
                )
        ).invoke()
    }
}
