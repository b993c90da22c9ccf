/*
 * Plugs preplanned map area downloads into the generic DownloadJobService. It derives the
 * download's Id from the user and the area's portal item, runs the runtime download into the
 * request's temporary path, and reports errors from the job result.
 */
package com.esri.apps.mapdatatransfer.download.preplannedmaparea

import com.esri.apps.mapdatatransfer.download.DownloadJobService
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapTask

internal class PreplannedMapAreaDownloadDelegate : DownloadJobService.Delegate<
        PreplannedMapAreaDownloadService.Request,
        PreplannedMapAreaDownloadService.Id,
        PreplannedOfflineMapDownloadJob> {

    override fun newId(request: PreplannedMapAreaDownloadService.Request): PreplannedMapAreaDownloadService.Id {
        return PreplannedMapAreaDownloadService.id(request.userId, request.preplannedMapArea.portalItem.itemId)
    }

    override fun getOutputPath(request: PreplannedMapAreaDownloadService.Request): String = request.targetPath

    /**
     * createJob reads this same path, so the runtime writes into the request's temporary path, not
     * into targetPath.
     */
    override fun getTemporaryDownloadPath(request: PreplannedMapAreaDownloadService.Request) =
        DownloadJobService.TemporaryDownloadPath(request.temporaryDownloadPath, true)

    override fun createJob(request: PreplannedMapAreaDownloadService.Request): PreplannedOfflineMapDownloadJob {
        val job = OfflineMapTask(request.webmapPortalItem).downloadPreplannedOfflineMap(
            request.preplannedMapArea,
            getTemporaryDownloadPath(request).path
        )
        return PreplannedOfflineMapDownloadJob(job)
    }

    /**
     * A missing result counts as an error, so a job that ends without a result is treated as
     * failed.
     */
    override fun hasErrors(job: PreplannedOfflineMapDownloadJob): Boolean = job.result?.hasErrors() ?: true

    override fun createException(job: PreplannedOfflineMapDownloadJob): Throwable = DownloadPreplannedMapAreaException(job.result)

    override fun isDirectory(): Boolean = true
}
