/*
 * Adapts the runtime's preplanned offline map job to the DownloadJob interface, forwarding
 * progress, error, listeners, start and cancel, and exposing the runtime result for error checks.
 */
package com.esri.apps.mapdatatransfer.download.preplannedmaparea

import com.esri.apps.mapdatatransfer.download.DownloadJob
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.arcgisruntime.tasks.offlinemap.DownloadPreplannedOfflineMapJob

class PreplannedOfflineMapDownloadJob(
    private val job: DownloadPreplannedOfflineMapJob
) : DownloadJob {

    override val progress get() = job.progress

    override val error get() = job.error

    val result get() = job.result

    override fun cancel() { job.cancel() }

    override fun addJobDoneListener(runnable: Runnable) = job.addJobDoneListener(runnable)

    /**
     * On each change this re-reads job.progress and wraps it in a DownloadProgress for the
     * listener.
     */
    override fun addProgressChangedListener(onProgressChanged: (DownloadProgress) -> Unit) = job.addProgressChangedListener {
        onProgressChanged(DownloadProgress(job.progress))
    }

    override fun start() { job.start() }
}
