package com.esri.apps.mapdatatransfer.download

import com.esri.arcgisruntime.ArcGISRuntimeException

/**
 * Represents a single, generic, asynchronous download job.
 */
interface DownloadJob {
    /** Starts the download job. */
    fun start()

    /** Cancels the download job. */
    fun cancel()

    /** The progress of completion. */
    val progress: Int

    /** The error encountered while downloading this job. */
    val error: ArcGISRuntimeException?

    /** Add a listener for progress changes. */
    fun addProgressChangedListener(onProgressChanged: (DownloadProgress) -> Unit)

    /** Add a listener for job done. */
    fun addJobDoneListener(runnable: Runnable)
}
