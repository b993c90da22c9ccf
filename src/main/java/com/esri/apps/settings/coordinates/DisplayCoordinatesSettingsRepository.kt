/*
 * Exposes the current coordinate format and precision settings from an observable key-value store.
 */
package com.esri.apps.settings.coordinates

import com.esri.apps.repositories.ObservableKeyValueRepository

interface DisplayCoordinatesSettingsRepository : ObservableKeyValueRepository {
    val displayCoordinates: DisplayCoordinates
    val displayCoordinatePrecision: DisplayCoordinatePrecision
}
