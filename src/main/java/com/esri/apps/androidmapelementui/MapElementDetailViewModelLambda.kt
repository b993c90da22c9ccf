/*
 * Creates the popup details view model for one map graphic when called with the action view models
 * and a toolbar coordinator. The factory and the graphic are captured at construction, so one
 * graphic is used for every call.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.androidpopups.FeaturePopupDetailsViewModel
import com.esri.apps.asal.map.MapElement
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.toolbar.BottomActionToolbarCoordinator
import kotlin.jvm.internal.Lambda

// Lambda to create the popup details view model for a map graphic
internal class MapElementDetailViewModelLambda(
        private val factory: MapElementCoordinatorDependenciesFactory,
        private val mapElement: MapElement.Graphic
) : Lambda<FeaturePopupDetailsViewModel>(2), Function2<List<CommandViewModel>, BottomActionToolbarCoordinator, FeaturePopupDetailsViewModel> {
    /**
     * Each call makes a new AndroidMapElementPopupDetailsViewModelCreator and so returns a
     * separate view model. It passes the captured graphic, the caller's actions and coordinator,
     * the feature_popup_details_view_model layout, and null for the last argument.
     */
    override fun invoke(
            actionViewModels: List<CommandViewModel>,
            bottomActionToolbarCoordinator: BottomActionToolbarCoordinator
    ): FeaturePopupDetailsViewModel = AndroidMapElementPopupDetailsViewModelCreator()
            .createMapGraphicsFeaturePopupDetailsViewModel(
                    mapElement,
                    actionViewModels,
                    factory.resourceProvider, // from the Coordinator factory
                    bottomActionToolbarCoordinator,
                    R.layout.feature_popup_details_view_model,
                    null
            )
}
