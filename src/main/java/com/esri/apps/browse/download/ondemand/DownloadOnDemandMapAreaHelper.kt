/*
 * Starts the download of an on-demand map area for a web map and reports success as a Boolean.
 * downloadMapArea takes the map's portal item and makes sure a local offline map folder exists for
 * it. It then gives the area a random id with a final path and a temporary path, raises a per-user
 * attempt counter, builds the generate parameters and passes one request to the download service.
 * If folder creation or parameter building fails, an interactive message is posted on the main
 * dispatcher and the method returns false.
 */
package com.esri.apps.browse.download.ondemand

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.data.LocalOfflineMap
import com.esri.apps.browse.models.data.LocalOfflineMapPathBuilder
import com.esri.apps.browse.models.data.LocalOnDemandMapAreaPathBuilder
import com.esri.apps.browse.models.data.portalItem
import com.esri.apps.commoncomponents.toByteArray
import com.esri.apps.commonruntime.map.applicationProperties
import com.esri.apps.commonruntime.webmap.offline.attachmentSyncDirection
import com.esri.apps.commonruntime.webmap.offline.downloadLayerAttachmentsOption
import com.esri.apps.commonruntime.webmap.offline.isDownloadSchemaOnly
import com.esri.apps.mapdatatransfer.download.LocalOfflineMapInfoRepository
import com.esri.apps.mapdatatransfer.download.ondemandmaparea.OnDemandMapAreaDownloadService
import com.esri.apps.mapdatatransferui.OfflineMapAreaDefinition
import com.esri.apps.messaging.MessageFactory
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapItemInfo

import java.io.File
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * offlineMapsPath is the root for finished offline maps, and downloadPath is the root for
 * temporary download folders.
 */
class DownloadOnDemandMapAreaHelper(
    private val resourceProvider: ResourceProvider,
    private val messageFactory: MessageFactory,
    private val offlineMapsPath: String,
    private val downloadPath: String,
    private val onDemandMapAreaDownloadService: OnDemandMapAreaDownloadService,
    private val localOfflineMapInfoRepository: LocalOfflineMapInfoRepository,
    private val browseItemCache: BrowseItemCache
) {
    /**
     * Returns true once the service accepts the request without throwing. A map with no portal
     * item throws IllegalArgumentException from requireNotNull instead of returning false.
     */
    suspend fun downloadMapArea(
        userId: String,
        offlineMapAreaDefinition: OfflineMapAreaDefinition
    ): Boolean {
        val offlineMapPortalItem = offlineMapAreaDefinition.arcgisMap.portalItem
        requireNotNull(offlineMapPortalItem) { "ArcGISMap does not have a PortalItem" }

        val localOfflineMapPath = buildLocalOfflineMapPath(offlineMapPortalItem)

        // The folder must exist before the area path is built inside it, so a failure here stops
        // the download before the counter is touched.
        if (!createLocalOfflineMap(localOfflineMapPath, offlineMapPortalItem)) {
            return false
        }

        // A fresh UUID gives each area its own final and temporary folder, even when the same map
        // is downloaded several times.
        val onDemandMapAreaId = UUID.randomUUID().toString()
        val onDemandMapAreaPath =
            buildOnDemandMapAreaPath(localOfflineMapPath, onDemandMapAreaId)
        val temporaryPath =
            buildTemporaryOnDemandMapAreaPath(onDemandMapAreaId)

        // The counter is raised before the parameters are built, so a later parameter failure or
        // service error still counts as an attempt.
        incrementLocalOfflineMapAreaDownloadCount(userId, offlineMapPortalItem.itemId)

        val generateOfflineMapParameters = createOfflineMapParameters(offlineMapAreaDefinition)
            ?: return false

        return try {
            val request = OnDemandMapAreaDownloadService.Request(
                userId = userId,
                webmapPortalItem = offlineMapPortalItem,
                areaId = onDemandMapAreaId,
                targetPath = onDemandMapAreaPath,
                temporaryDownloadPath = temporaryPath,
                generateParameters = generateOfflineMapParameters
            )
            onDemandMapAreaDownloadService.download(request)
            true
        } catch (throwable: Throwable) {
            false
        }
    }

    private fun buildLocalOfflineMapPath(offlineMapPortalItem: PortalItem): String {
        return LocalOfflineMapPathBuilder(offlineMapsPath, offlineMapPortalItem).build()
    }

    /**
     * An existing folder is reused as it is, without checking what it contains. Otherwise the
     * cached browse item's thumbnail is used if there is one, and null if it is not in the cache.
     */
    private fun createLocalOfflineMap(localOfflineMapPath: String, portalItem: PortalItem): Boolean {
        val localOfflineMapFolder = File(localOfflineMapPath)
        return if (localOfflineMapFolder.exists()) {
            true
        } else {
            val browseItem = browseItemCache.get(portalItem.itemId)
            if (!LocalOfflineMap.create(
                    directoryPath = localOfflineMapPath,
                    webmapPortalItem = portalItem,
                    thumbnail = browseItem?.thumbnail
                )
            ) {
                // The message is launched and not awaited, so false is returned at once while the
                // UI work runs on the main dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    messageFactory.createInteractiveMessage(
                        id = R.id.message_on_demand_map_area_create_map_folder_failed,
                        message = resourceProvider.getString(R.string.on_demand_map_area_create_folder_failed_message),
                        title = resourceProvider.getString(R.string.on_demand_map_area_download_failed_title)
                    )
                }
                return false
            }
            return true
        }
    }

    private fun buildOnDemandMapAreaPath(
        outputDirectoryPath: String,
        onDemandMapAreaId: String
    ): String {
        return LocalOnDemandMapAreaPathBuilder(outputDirectoryPath, onDemandMapAreaId).build()
    }

    /**
     * The same builder is used with downloadPath as the root, so the temporary and final locations
     * differ only in their parent directory.
     */
    private fun buildTemporaryOnDemandMapAreaPath(onDemandMapAreaId: String): String {
        return LocalOnDemandMapAreaPathBuilder(downloadPath, onDemandMapAreaId).build()
    }

    /**
     * A missing stored count is treated as 0, so the first attempt stores 1.
     */
    private fun incrementLocalOfflineMapAreaDownloadCount(userId: String, mapItemId: String) {
        val currentCount =
            localOfflineMapInfoRepository.getNumberOfOnDemandAreasDownloadsAttempted(userId, mapItemId)
                ?: 0L
        localOfflineMapInfoRepository.setNumberOfOnDemandAreasDownloadsAttempted(
            userId,
            mapItemId,
            currentCount + 1
        )
    }

    private fun createOfflineMapParameters(
        offlineMapAreaDefinition: OfflineMapAreaDefinition
    ): GenerateOfflineMapParameters? {
        return try {
            // A minimum scale of 0.0 sets no lower scale limit, so only maxScale from the
            // definition limits the detail level.
            val generateOfflineMapParameters = GenerateOfflineMapParameters(
                offlineMapAreaDefinition.areaOfInterest,
                0.0,
                offlineMapAreaDefinition.maxScale
            )
            // The area name becomes the item title, and the thumbnail bytes are set only when the
            // definition has a thumbnail.
            generateOfflineMapParameters.itemInfo = OfflineMapItemInfo().apply {
                this.title = offlineMapAreaDefinition.name
                offlineMapAreaDefinition.thumbnail?.let {
                    this.thumbnailData = it.toByteArray()
                }
            }
            val offlineOptions =
                offlineMapAreaDefinition.arcgisMap.applicationProperties?.advancedOfflineOptions
            generateOfflineMapParameters.apply {
                // The advanced offline options override the runtime defaults only when the map's
                // application properties provide them.
                offlineOptions?.let {
                    this.isReturnSchemaOnlyForEditableLayers = offlineOptions.isDownloadSchemaOnly
                    this.returnLayerAttachmentOption = offlineOptions.downloadLayerAttachmentsOption
                    this.attachmentSyncDirection = offlineOptions.attachmentSyncDirection
                }
            }
            // With continue-on-errors off, a failure in any layer fails the whole generate job
            // instead of giving a partial area.
            generateOfflineMapParameters.isContinueOnErrors = false
            generateOfflineMapParameters
        } catch (throwable: Throwable) {
            // Any exception while building the parameters gives null, which downloadMapArea treats
            // as failure after the message is posted.
            GlobalScope.launch(Dispatchers.Main) {
                messageFactory.createInteractiveMessage(
                    id = R.id.message_on_demand_map_area_create_map_folder_failed,
                    message = resourceProvider.getString(R.string.on_demand_map_area_create_parameters_failed_message),
                    title = resourceProvider.getString(R.string.on_demand_map_area_download_failed_title)
                )
            }
            null
        }
    }
}
