/*
 * Shows a map element list view model in one of two content areas and re-raises that list's
 * selection events as its own. start() asks the dependencies for a new list view model and
 * forwards its feature and graphic selection events to this coordinator's raisable events. It then
 * passes the list to showContent along with the chosen area id. Callers learn about selections by
 * subscribing to selectMapElementFeatureEvent or selectMapElementGraphicEvent, because the
 * coordinator keeps no reference to the list view model.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.asal.map.MapLayer
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel

class MapElementListCoordinator(private val dependencies: Dependencies) : Coordinator {

    private val _selectMapElementFeatureEvent = RaisableEventImpl<Pair<MapLayer?, MapElement.Feature>>()
    val selectMapElementFeatureEvent: Event<Pair<MapLayer?, MapElement.Feature>> = _selectMapElementFeatureEvent

    private val _selectMapElementGraphicEvent = RaisableEventImpl<Pair<MapGraphics, MapElement.Graphic>>()
    val selectMapElementGraphicEvent: Event<Pair<MapGraphics, MapElement.Graphic>> = _selectMapElementGraphicEvent

    // region Public Methods

    override fun start() {
        // Related record lists get a separate content area id; with the default
        // isRelatedRecordList, which returns false, the main list area is used.
        val contentAreaId = if (!dependencies.isRelatedRecordList()) {
            R.id.map_element_list_content
        } else {
            R.id.related_map_element_list_content
        }

        // The ContentHandle returned by showContent is not stored.
        dependencies.showContent.invoke(_createItemViewModel(), contentAreaId)
    }

    // endregion Public Methods

    // region Private Methods

    private fun _createItemViewModel(): ViewModel {
        return dependencies.createMapElementListViewModel().apply {
            // Sender and arguments are forwarded unchanged, so subscribers see whatever sender the
            // list view model raised with.
            selectMapElementFeatureEvent.subscribe { sender, eventArgs ->
                _selectMapElementFeatureEvent.raise(sender, eventArgs)
            }
            selectMapElementGraphicEvent.subscribe { sender, eventArgs ->
                _selectMapElementGraphicEvent.raise(sender, eventArgs)
            }
        }
    }

    // endregion Private Methods

    // region Types

    interface Dependencies {
        val showContent: (ViewModel, Int) -> ContentHandle
        fun createMapElementListViewModel(): MapElementListViewModel
        fun isRelatedRecordList(): Boolean = false
    }

    // endregion Types
}
