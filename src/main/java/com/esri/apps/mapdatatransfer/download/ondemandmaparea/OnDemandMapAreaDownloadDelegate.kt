/*
 * Gives DownloadJobService the on-demand map area specifics: how a request maps to an Id, which
 * paths it uses, and a GenerateOfflineMapDownloadJob built from an OfflineMapTask on the request's
 * portal item. After the job ends, hasErrors and createException both read the job's result.
 */
package com.esri.apps.mapdatatransfer.download.ondemandmaparea

import com.esri.apps.mapdatatransfer.download.DownloadJobService
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapTask

internal class OnDemandMapAreaDownloadDelegate : DownloadJobService.Delegate<
        OnDemandMapAreaDownloadService.Request, OnDemandMapAreaDownloadService.Id, GenerateOfflineMapDownloadJob> {
    override fun newId(request: OnDemandMapAreaDownloadService.Request): OnDemandMapAreaDownloadService.Id =
        OnDemandMapAreaDownloadService.id(
            request.userId,
            request.webmapPortalItem.itemId,
            request.areaId
        )

    override fun getOutputPath(request: OnDemandMapAreaDownloadService.Request): String =
        request.targetPath

    override fun getTemporaryDownloadPath(request: OnDemandMapAreaDownloadService.Request): DownloadJobService.TemporaryDownloadPath =
        DownloadJobService.TemporaryDownloadPath(
            request.temporaryDownloadPath,
            true
        )

    /**
     * The job is given the temporary download path as its output directory, not targetPath.
     */
    override fun createJob(request: OnDemandMapAreaDownloadService.Request): GenerateOfflineMapDownloadJob =
        OfflineMapTask(request.webmapPortalItem)
            .generateOfflineMap(
                request.generateParameters,
                getTemporaryDownloadPath(request).path
            ).let {
                GenerateOfflineMapDownloadJob(it)
            }

    /**
     * A missing result counts as an error, so a job that ends without a result is treated as
     * failed.
     */
    override fun hasErrors(job: GenerateOfflineMapDownloadJob): Boolean =
        job.result?.hasErrors() ?: true

    /**
     * A null result yields an exception whose layer and table error maps are both null.
     */
    override fun createException(job: GenerateOfflineMapDownloadJob): Throwable =
        DownloadOnDemandMapAreaException(
            job.result
        )

    override fun isDirectory(): Boolean = true
}
