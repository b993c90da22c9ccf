/*
 * Handles clicks on related records by opening views built by injected factories. A single record
 * opens its detail coordinator directly. Several records are each wrapped as a map element and
 * shown through a list coordinator, and choosing one from that list opens its detail coordinator.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.androidpopups.RelatedRecordsListener
import com.esri.apps.asal.map.MapElement
import com.esri.apps.commonruntime.relatedfeature.RelatedFeature
import com.esri.arcgisruntime.data.Feature

class AndroidRelatedRecordsListener(
  private val mapElementSelectionStateManager: MapElementSelectionStateManager,
  private val createMapElement: (relatedFeature: Feature, relatedFeatureForFeature: RelatedFeature) -> MapElement.Feature,
  private val createMapElementListCoordinator: (mapElements: List<MapElement.Feature>) -> MapElementListCoordinator,
  private val createMapElementDetailCoordinator: (mapElement : MapElement.Feature) -> MapElementDetailCoordinator
  ) : RelatedRecordsListener {

    override fun relatedRecordsClicked(
        relatedRecords: List<Feature>,
        relatedFeature: RelatedFeature
    ) {
        // An empty list does nothing, since there is no record to open.
        when (relatedRecords.size ) {
            0 -> { // Can't show what we don't have
            }
            1 -> showRelatedRecord(relatedRecords.first(), relatedFeature)
            else -> showMultipleRelatedRecords(relatedRecords, relatedFeature)
        }
    }

    private fun showMultipleRelatedRecords(
        relatedRecords: List<Feature>,
        relatedFeature: RelatedFeature)
    {
        // Create a MapElement to represent each Feature of relatedRecords.
        val mapElements = relatedRecords.map { relatedRecord ->
            createMapElement(relatedRecord, relatedFeature)
        }

        // Now create a list for the UI to display.
        val mapElementListCoordinator = createMapElementListCoordinator(mapElements)
        // args.second carries the chosen element, which is already a MapElement.Feature, so it
        // goes straight to the detail overload without being wrapped again.
        mapElementListCoordinator.selectMapElementFeatureEvent.subscribe { _, args ->
            // Show the detail screen of the selected map element.
            showRelatedRecord(args.second)
        }
        mapElementListCoordinator.start()
    }

    /**
     * Wraps a raw Feature in a MapElement before delegating to the overload that starts the detail
     * coordinator.
     */
    private fun showRelatedRecord(relatedRecord: Feature, relatedFeature: RelatedFeature) {
        val mapElement = createMapElement(relatedRecord, relatedFeature)
        showRelatedRecord(mapElement)
    }

    private fun showRelatedRecord(mapElement: MapElement.Feature) {
        val mapElementDetailCoordinator = createMapElementDetailCoordinator(mapElement)
        mapElementDetailCoordinator.start()
    }

}
