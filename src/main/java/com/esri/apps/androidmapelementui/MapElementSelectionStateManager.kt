/*
 * Keeps a set of selected map elements in step with each element's own selected flag. Each change
 * takes the set's lock, so the flag update and the set change happen together.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.asal.map.MapElement

class MapElementSelectionStateManager {

    /**
     * Because this is a set, selecting an element twice leaves one entry, and deselecting an
     * unselected element only clears its flag.
     */
    private val _currentSelectedElements = mutableSetOf<MapElement>()
    /**
     * This is a live read-only view of the same set, and it is read without taking the lock.
     */
    val currentSelectedElements: Collection<MapElement> = _currentSelectedElements

    fun selectMapElement(mapElement: MapElement) {
        synchronized(_currentSelectedElements) {
            mapElement.setSelected(true)
            _currentSelectedElements.add(mapElement)
        }
    }

    fun deselectMapElement(mapElement: MapElement) {
        synchronized(_currentSelectedElements) {
            mapElement.setSelected(false)
            _currentSelectedElements.remove(mapElement)
        }
    }

    fun deselectAllMapElements() {
        synchronized(_currentSelectedElements) {
            for (element in _currentSelectedElements) {
                element.setSelected(false)
            }
            _currentSelectedElements.clear()
        }
    }
}
