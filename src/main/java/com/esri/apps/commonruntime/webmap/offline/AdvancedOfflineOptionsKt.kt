/*
 * Extension properties that turn parsed offline options into ArcGIS Runtime task parameter values:
 * a schema-only flag, the layer attachment return option and the attachment sync direction. Each
 * reads only the two option objects and is recomputed on every access.
 */
@file:JvmName("AdvancedOfflineOptionsKt")

package com.esri.apps.commonruntime.webmap.offline

import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters

/**
 * Schema only option for download.
 */
val AdvancedOfflineOptions.isDownloadSchemaOnly
    get() = this.editableLayerOptions.downloadOptions == OfflineEditableLayerOptions.DownloadOptions.NONE

/**
 * Download attachments option for download.
 */
val AdvancedOfflineOptions.downloadLayerAttachmentsOption
    get() = when {
        // Both flags set, e.g. downloadAttachments true with download featuresAndAttachments,
        // gives ALL_LAYERS; this branch must come first because the later branches each test one
        // flag.
        readOnlyLayerOptions.downloadAttachments &&
                editableLayerOptions.downloadOptions == OfflineEditableLayerOptions.DownloadOptions.FEATURES_AND_ATTACHMENTS ->
            GenerateOfflineMapParameters.ReturnLayerAttachmentOption.ALL_LAYERS

        // Only read-only attachments are requested; editable download is none or features.
        readOnlyLayerOptions.downloadAttachments ->
            GenerateOfflineMapParameters.ReturnLayerAttachmentOption.READ_ONLY_LAYERS

        editableLayerOptions.downloadOptions == OfflineEditableLayerOptions.DownloadOptions.FEATURES_AND_ATTACHMENTS ->
            GenerateOfflineMapParameters.ReturnLayerAttachmentOption.EDITABLE_LAYERS

        else -> GenerateOfflineMapParameters.ReturnLayerAttachmentOption.NONE
    }

/**
 * Attachments sync option for download.
 */
val AdvancedOfflineOptions.attachmentSyncDirection
    get() = if (editableLayerOptions.syncOptions == OfflineEditableLayerOptions.SyncOptions.SYNC_FEATURES_AND_ATTACHMENTS) {
        // Only syncFeaturesAndAttachments gives BIDIRECTIONAL; the other two sync values both fall
        // to UPLOAD.
        GenerateGeodatabaseParameters.AttachmentSyncDirection.BIDIRECTIONAL
    } else {
        GenerateGeodatabaseParameters.AttachmentSyncDirection.UPLOAD
    }
