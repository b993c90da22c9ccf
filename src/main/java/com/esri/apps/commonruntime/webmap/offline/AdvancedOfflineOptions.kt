/*
 * Parses the advanced offline download settings from a nested map into read-only and editable
 * layer options. fromJson hands each section to its own parser and turns any failure into a logged
 * null.
 */
package com.esri.apps.commonruntime.webmap.offline

import com.esri.apps.core.logError

/**
 * Advanced download options description
 */
data class AdvancedOfflineOptions(
    val readOnlyLayerOptions: OfflineReadOnlyLayerOptions,
    val editableLayerOptions: OfflineEditableLayerOptions
) {
    companion object {
        /**
         * Parse Advanced download options:
         * <pre>
         *   {
         *      "readonlyLayers": {
         *        "downloadAttachments": true
         *      },
         *      "editableLayers": {
         *        "download": "none",
         *        "sync": "syncFeaturesAndAttachments"
         *      }
         *   }
         * </pre>
         */
        fun fromJson(json: Map<String, Any>?): AdvancedOfflineOptions? {
            // A null map returns null right away, with no logging.
            if (json == null) return null
            return try {
                AdvancedOfflineOptions(
                    OfflineReadOnlyLayerOptions.fromJson(json["readonlyLayers"] as Map<String, Any>),
                    OfflineEditableLayerOptions.fromJson(json["editableLayers"] as Map<String, Any>)
                )
            } catch (e: Throwable) {
                logError("Invalid offline options JSON", e)
                null
            }
        }
    }
}
