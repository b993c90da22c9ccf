/*
 * Converts the app's sync direction to the Runtime SyncGeodatabaseParameters.SyncDirection that
 * syncMap puts into its offline map sync parameters. Each value maps one to one, and
 * DOWNLOAD_AND_UPLOAD becomes BIDIRECTIONAL.
 */
package com.esri.apps.mapdatatransfer.sync

import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters

internal fun SyncMapService.SyncDirection.toRuntimeType(): SyncGeodatabaseParameters.SyncDirection = when (this) {
    SyncMapService.SyncDirection.DOWNLOAD_ONLY -> SyncGeodatabaseParameters.SyncDirection.DOWNLOAD
    SyncMapService.SyncDirection.UPLOAD_ONLY -> SyncGeodatabaseParameters.SyncDirection.UPLOAD
  SyncMapService.SyncDirection.DOWNLOAD_AND_UPLOAD -> SyncGeodatabaseParameters.SyncDirection.BIDIRECTIONAL
  SyncMapService.SyncDirection.NONE -> SyncGeodatabaseParameters.SyncDirection.NONE
}
