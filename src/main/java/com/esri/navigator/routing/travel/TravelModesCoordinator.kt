/*
 * Shows the travel mode picker as content and applies a new choice only when that content is
 * dismissed. start builds the view models, shows them in the travel_modes_content view and
 * subscribes to dismissal, while picks made inside TravelModesViewModel are only held in
 * newTravelMode until then. The toolbar close button dismisses the same handle, so closing the
 * picker and any other dismissal both commit the last pick.
 */
package com.esri.navigator.routing.travel

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper
import com.esri.navigator.R

/**
 * Coordinates the travel modes list UI.
 */
class TravelModesCoordinator(private val dependencies: Dependencies) : Coordinator {

    interface Dependencies {
        val resourceProvider: ResourceProvider
        val travelModeProvider: RouteTask?
        val currentTravelMode: RouteTravelMode?

        val showContent: (ViewModel, viewId: Int) -> ContentHandle

        val updateTravelMode: (RouteTravelMode) -> Unit
    }

    private var contentHandle: ContentHandle? = null

    /**
     * Stays null until a pick is made, so dismissing without one leaves the current mode
     * untouched; repeated picks keep only the last.
     */
    private var newTravelMode: RouteTravelMode? = null

    private lateinit var travelModeViewModel: TravelModesViewModel

    override fun start() {
        val handle = dependencies.showContent(createRootViewModel(), R.id.travel_modes_content)

        handle.contentDismissedEvent.subscribe { _, _ ->
            newTravelMode?.let {
                dependencies.updateTravelMode(it)
            }
        }

        // Until this assignment closeTravelModes does nothing, since it dismisses only through
        // contentHandle.
        contentHandle = handle
    }

    fun createRootViewModel(): ViewModel {
        val resourceProvider = dependencies.resourceProvider
        val travelModeProvider = dependencies.travelModeProvider
        // Falls back to the task's default mode when none is current, and stays null when there is
        // no task either.
        val currentTravelMode = dependencies.currentTravelMode ?: dependencies.travelModeProvider?.defaultTravelMode

        travelModeViewModel = TravelModesViewModel(
            resourceProvider,
            travelModeProvider,
            currentTravelMode,
            updateTravelMode = { newTravelMode = it }
        )

        return ToolbarViewModelWrapper(travelModeViewModel).apply {
            toolbarViewModel = ToolbarViewModel(
                dependencies.resourceProvider.getString(R.string.travel_mode_header_title)
            ).apply {
                navigationIconId = R.drawable.close_white_24dp

                navigationRunnable = Runnable { closeTravelModes() }
            }
        }
    }

    private fun closeTravelModes() = contentHandle?.dismiss()
}
