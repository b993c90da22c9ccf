/*
 * Supplies the generic download job service with the portal-item specifics it needs: an id built
 * from the user and item ids, output and temporary paths taken straight from the request, and a
 * job that wraps a FileDownloadTask writing into the temporary directory. Once a job ends,
 * hasErrors and createException decide whether it failed and what exception is reported.
 */
package com.esri.apps.mapdatatransfer.download.portalitem

import com.esri.apps.mapdatatransfer.download.DownloadJobService
import com.esri.apps.mapdatatransfer.download.mmpk.DownloadItemException
import com.esri.apps.mapdatatransfer.download.mmpk.FileDownloadTaskDownloadJob
import com.esri.arcgisruntime.io.FileDownloadTask
import com.esri.arcgisruntime.portal.PortalItem

import java.io.File

/**
 * Implements download delegate pattern for creating downloads for portal items.
 */
internal class PortalItemDownloadDelegate : DownloadJobService.Delegate<PortalItemDownloadService.Request, PortalItemDownloadService.Id, FileDownloadTaskDownloadJob> {

    override fun isDirectory(): Boolean
        = false

    override fun newId(request: PortalItemDownloadService.Request) = PortalItemDownloadService.id(userId = request.userId, itemId = request.itemId)

    override fun getOutputPath(request: PortalItemDownloadService.Request) = request.targetPath

    override fun getTemporaryDownloadPath(request: PortalItemDownloadService.Request) = DownloadJobService.TemporaryDownloadPath(request.temporaryDownloadPath, shouldDeleteOnDownload = false)

    override fun createJob(request: PortalItemDownloadService.Request): FileDownloadTaskDownloadJob {
        val portalItem = PortalItem(request.portal, request.itemId)
        val downloadTask = FileDownloadTask(portalItem, createDownloadFilepath(request))
        return FileDownloadTaskDownloadJob(downloadTask)
    }

    /**
     * Any status other than SUCCEEDED counts as an error, not just an explicit failure state.
     */
    override fun hasErrors(job: FileDownloadTaskDownloadJob) = job.status != FileDownloadTask.Status.SUCCEEDED

    override fun createException(job: FileDownloadTaskDownloadJob): Throwable = DownloadItemException()

    private fun createDownloadFilepath(request: PortalItemDownloadService.Request): String {
        // The extension is appended verbatim, so it must carry its own dot; with a null extension,
        // item id abc becomes <temporaryDownloadPath>/abc.mmpk.
        val extension = request.extension ?: ".mmpk"
        return File(request.temporaryDownloadPath, "${request.itemId}$extension").absolutePath
    }
}
