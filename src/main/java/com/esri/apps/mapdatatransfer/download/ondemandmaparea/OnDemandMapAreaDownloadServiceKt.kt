/*
 * Shorter top-level names for the service's nested Request and Id types.
 */
package com.esri.apps.mapdatatransfer.download.ondemandmaparea

typealias OnDemandMapAreaDownloadRequest = OnDemandMapAreaDownloadService.Request

typealias OnDemandMapAreaDownloadId = OnDemandMapAreaDownloadService.Id
