/*
 * Builds a MapCoordinatorIdentifyHelper bound to one MapCoordinator. It passes the coordinator's
 * secondary-content display, its selection-state manager, its viewpoint changer and three lambdas
 * that turn identify results, or one map element, into child-coordinator dependencies. The
 * returned helper already forwards directions requests to the coordinator's destination handler.
 */
package com.esri.navigator.map

import com.esri.navigator.R
import com.esri.navigator.map.identify.MapCoordinatorIdentifyHelper

/**
 * Factory for constructing a [MapCoordinatorIdentifyHelper] for the [MapCoordinator].
 *
 * @property coordinator The coordinator the helper is built for.
 */
internal class MapCoordinatorIdentifyHelperFactory(private val coordinator: MapCoordinator) :
    () -> MapCoordinatorIdentifyHelper {

    override fun invoke(): MapCoordinatorIdentifyHelper {
        // The list lambda flattens the per-layer results into one list, or passes null when
        // mapLayerResults is null. The feature-detail lambda also subscribes call-to-action clicks
        // to the destination handler, while the graphic-detail lambda ignores the layer and adds
        // no subscription. Call-to-action text is read through a lambda, so the current value is
        // used each time.
        val identifier = MapCoordinatorIdentifyHelper(
            coordinator::showSecondaryContent,
            coordinator.dependencies.mapElementSelectionStateManager,
            coordinator.identifyResultViewpointChanger,
            { showSecondaryContent, identifyResult ->
                coordinator.dependencies.childCoordinators.getMapElementListCoordinatorDependencies(
                    showSecondaryContent,
                    identifyResult.mapLayerResults?.values?.flatten(),
                    identifyResult.mapGraphicResults
                )
            },
            { showSecondaryContent, layer, mapElement ->
                coordinator.dependencies.childCoordinators.getMapElementFeatureDetailCoordinatorDependencies(
                    showSecondaryContent,
                    mapElement,
                    { coordinator.mapElementDetailCallToActionText },
                    R.id.map_element_detail_content,
                    { dependencies ->
                        dependencies.callToActionClickEvent.subscribe(coordinator.destinationDataEventHandler)
                    }
                )
            },
            { showSecondaryContent, _, mapElement ->
                coordinator.dependencies.childCoordinators.getMapElementGraphicDetailCoordinatorDependencies(
                    showSecondaryContent,
                    mapElement,
                    { coordinator.mapElementDetailCallToActionText },
                    R.id.map_element_detail_content
                )
            })

        // Directions requests go through the same handler that feature-detail call-to-action
        // clicks use.
        identifier.requestDirectionsToMapElementEvent.subscribe(
            coordinator.destinationDataEventHandler
        )
        return identifier
    }
}
