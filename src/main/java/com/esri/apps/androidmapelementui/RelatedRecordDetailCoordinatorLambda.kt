/*
 * Binds one related-record MapElement.Feature to a MapElementDetailDependencies instance as a
 * two-argument function. When it is called, the detail coordinator gets a related-record detail
 * view model for that record.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.androidpopups.FeaturePopupDetailsViewModel
import com.esri.apps.asal.map.MapElement
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.toolbar.BottomActionToolbarCoordinator
import kotlin.jvm.internal.Lambda

// Lambda for RelatedRecordDetails detailCoordinator
internal class RelatedRecordDetailCoordinatorLambda(
        private val dependencies: MapElementDetailDependencies,
        private val relatedRecordElement: MapElement.Feature
) : Lambda<FeaturePopupDetailsViewModel>(2),
        Function2<List<CommandViewModel>, BottomActionToolbarCoordinator, FeaturePopupDetailsViewModel> {
    /**
     * This forwards to dependencies.createRelatedRecordDetailViewModel and puts the captured
     * record first, before the action view models and toolbar coordinator the caller supplies.
     */
    override fun invoke(
            actionViewModels: List<CommandViewModel>,
            bottomActionToolbarCoordinator: BottomActionToolbarCoordinator
    ): FeaturePopupDetailsViewModel =
            dependencies.createRelatedRecordDetailViewModel(
                    relatedRecordElement,
                    actionViewModels,
                    bottomActionToolbarCoordinator
            )
}
