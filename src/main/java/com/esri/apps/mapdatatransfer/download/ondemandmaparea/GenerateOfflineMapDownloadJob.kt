/*
 * Adapts an ArcGIS GenerateOfflineMapJob to the app's DownloadJob interface by forwarding
 * progress, error, start, cancel and done listeners straight to the wrapped job, and exposes the
 * job's result so errors can be read once it finishes.
 */
package com.esri.apps.mapdatatransfer.download.ondemandmaparea

import com.esri.apps.mapdatatransfer.download.DownloadJob
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapJob
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapResult

import java.lang.Runnable

class GenerateOfflineMapDownloadJob(private val job: GenerateOfflineMapJob) : DownloadJob {

    override val progress: Int
        get() = job.progress

    override val error: ArcGISRuntimeException?
        get() = job.error

    override fun start() { job.start() }

    override fun cancel() { job.cancel() }

    override fun addProgressChangedListener(onProgressChanged: (DownloadProgress) -> Unit) {
        // The runtime listener's own event is ignored; each change rereads job.progress and wraps
        // it in a DownloadProgress.
        job.addProgressChangedListener {
            onProgressChanged(
                DownloadProgress(
                    job.progress
                )
            )
        }
    }

    override fun addJobDoneListener(runnable: Runnable) {
        job.addJobDoneListener(runnable)
    }

    val result: GenerateOfflineMapResult?
        get() = job.result
}
