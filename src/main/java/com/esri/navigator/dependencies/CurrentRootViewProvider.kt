/*
 * Yields a lambda that reads impl.currentRootView on each call, not once at creation.
 */
package com.esri.navigator.dependencies

import android.view.ViewGroup

private class CurrentRootViewProvider constructor(private val impl: AppEntryPointDependenciesImpl) :
    (() -> (() -> ViewGroup)) {
    override fun invoke(): () -> ViewGroup {
        return { -> impl.currentRootView }
    }
}
