/*
 * Reads the coordinate format and precision settings from a key-value store addressed by string
 * resource ids and turns the stored strings into enum entries. Each property reads the store again
 * on every access, so it reflects the latest saved value. When nothing is stored, it uses a
 * default id taken from resources.
 */
package com.esri.apps.settings.coordinates

import com.esri.apps.androidcomponents.ResourceKeyedObservableKeyValueRepository
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.repositories.ObservableKeyValueRepository
import com.esri.apps.settings.R

class DisplayCoordinatesSettingsRepositoryImpl(
        resourceProvider: ResourceProvider,
        repository: ObservableKeyValueRepository
) : ResourceKeyedObservableKeyValueRepository(resourceProvider, repository), DisplayCoordinatesSettingsRepository {

    override val displayCoordinates: DisplayCoordinates
        get() {
            val key = R.string.setting_display_coordinates_key
            val defaultValue = resourceProvider.getString(R.string.setting_display_coordinates_value_default)
            // The default is used only when get returns null; a stored string that matches no
            // entry makes fromId throw rather than fall back.
            return get(key, String::class.java)?.let { DisplayCoordinates.fromId(it, resourceProvider) }
                    ?: DisplayCoordinates.fromId(defaultValue, resourceProvider)
        }

    override val displayCoordinatePrecision: DisplayCoordinatePrecision
        get() {
            val key = R.string.setting_display_coordinate_precision_key
            val defaultValue = resourceProvider.getString(R.string.setting_display_coordinate_precision_value_default)
            // Same lookup as displayCoordinates, so the default id resource must equal one of the
            // four precision ids or fromId throws.
            return get(key, String::class.java)?.let { DisplayCoordinatePrecision.fromId(it, resourceProvider) }
                    ?: DisplayCoordinatePrecision.fromId(defaultValue, resourceProvider)
        }

}
