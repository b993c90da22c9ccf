/*
 * Wraps the read-only layer attachment flag; fromJson throws on a missing or non-Boolean value.
 */
package com.esri.apps.commonruntime.webmap.offline

data class OfflineReadOnlyLayerOptions(val downloadAttachments: Boolean) {
    companion object {
        fun fromJson(json: Map<String, Any>) =
            OfflineReadOnlyLayerOptions(json["downloadAttachments"] as Boolean)
    }
}
