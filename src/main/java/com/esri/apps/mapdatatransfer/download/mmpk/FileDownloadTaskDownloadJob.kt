/*
 * Adapts a FileDownloadTask to DownloadJob, forwarding start, cancel, error and done listeners
 * directly to the task, while progress events are converted to DownloadProgress and their
 * percentage is cached in progress before the caller's callback runs.
 */
package com.esri.apps.mapdatatransfer.download.mmpk

import com.esri.apps.mapdatatransfer.download.DownloadJob
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.io.FileDownloadTask

class FileDownloadTaskDownloadJob(private val fileDownloadTask: FileDownloadTask) : DownloadJob {
    override val error: ArcGISRuntimeException?
        get() = fileDownloadTask.error

    val status: FileDownloadTask.Status?
        get() = fileDownloadTask.status

    /**
     * Stays 0 until a progress listener is registered and the task then reports progress.
     */
    override var progress: Int = 0

    override fun start() {
        fileDownloadTask.start()
    }

    override fun cancel() {
        fileDownloadTask.cancel()
    }

    override fun addProgressChangedListener(onProgressChanged : (DownloadProgress)->Unit) {
        fileDownloadTask.addProgressChangedListener {
            val downloadProgress = it.toDownloadProgress()
            progress = downloadProgress.percentageComplete
            onProgressChanged(downloadProgress)
        }
    }

    override fun addJobDoneListener(runnable: Runnable){
        fileDownloadTask.addTaskDoneListener(runnable)
    }

    private fun FileDownloadTask.ProgressChangedEvent.toDownloadProgress(): DownloadProgress {
        // A size of zero or less gives a null total and 0 percent; otherwise 250 of 1000 bytes
        // yields 25, with integer division truncating any fraction.
        val totalByte = if(progress.downloadSize > 0)  progress.downloadSize else null
        val completeness = if (totalByte != null) {
            (progress.bytesRead * 100 / totalByte).toInt()
        } else {
            0
        }
        return DownloadProgress(completeness, totalByte, progress.bytesRead)
    }
}
