/*
 * Holds the editable-layer section of the offline options as two enums, each parsed from an exact
 * camel-case JSON string. fromJson reads the "download" and "sync" keys. A missing key or a
 * non-string value fails the cast, and an unknown string throws IllegalArgumentException; both are
 * left for the caller to catch.
 */
package com.esri.apps.commonruntime.webmap.offline

data class OfflineEditableLayerOptions(
    val downloadOptions: DownloadOptions,
    val syncOptions: SyncOptions
) {
    enum class DownloadOptions {
        NONE,
        FEATURES,
        FEATURES_AND_ATTACHMENTS;

        companion object {
            /**
             * Matching is exact and case-sensitive, so "None" or "Features" throws.
             */
            fun fromString(str: String) =
                when (str) {
                    "none" -> NONE
                    "features" -> FEATURES
                    "featuresAndAttachments" -> FEATURES_AND_ATTACHMENTS
                    else -> throw IllegalArgumentException("Invalid value for DownloadOptions ($str)")
                }
        }
    }

    enum class SyncOptions {
        SYNC_FEATURES_AND_ATTACHMENTS,
        UPLOAD_FEATURES_AND_ATTACHMENTS,
        SYNC_FEATURES_UPLOAD_ATTACHMENTS;

        companion object {
            /**
             * The match order differs from the declaration order, but each string maps to the enum
             * of the same wording.
             */
            fun fromString(str: String) =
                when (str) {
                    "syncFeaturesAndAttachments" -> SYNC_FEATURES_AND_ATTACHMENTS
                    "syncFeaturesUploadAttachments" -> SYNC_FEATURES_UPLOAD_ATTACHMENTS
                    "uploadFeaturesAndAttachments" -> UPLOAD_FEATURES_AND_ATTACHMENTS
                    else -> throw IllegalArgumentException("Invalid value for SyncOptions ($str)")
                }
        }

    }

    companion object {
        fun fromJson(json: Map<String, Any>) =
            OfflineEditableLayerOptions(
                DownloadOptions.fromString(json["download"] as String),
                SyncOptions.fromString(json["sync"] as String)
            )
    }
}
