/*
 * Runs downloads as jobs built by a delegate and reports them through five events. download
 * prepares the temporary directory on the IO dispatcher, gets an id and a job from the delegate,
 * registers both, and then starts the job in GlobalScope. The job's progress and done listeners
 * find the registry entry by job. On completion the entry is removed, and the code either moves
 * the temporary result to the output path and raises downloadFinished, or deletes the output and
 * raises downloadFailed. The query methods read only the registry, so an id counts as active from
 * addEntry until it is removed by completion or cancellation.
 */
package com.esri.apps.mapdatatransfer.download

import com.esri.apps.commonruntime.isUserCancelledError
import com.esri.apps.core.logDebug
import com.esri.apps.core.logError
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mapdatatransfer.AsynchronousOperationServiceRegistry
import com.esri.apps.mapdatatransfer.AsynchronousOperationServiceRegistry.Entry
import com.esri.apps.mapdatatransfer.Identification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * Request-specific details come from the delegate: ids, paths, the job and how its errors are
 * judged. This class owns the registry and raises every event.
 */
class DownloadJobService<RequestType : Any, IdType : Identification, JobType : DownloadJob>(private val delegate: Delegate<RequestType, IdType, JobType>) :
    DownloadService<RequestType, IdType> {

    /**
     * getTemporaryDownloadPath is called once when the download starts and again when it finishes,
     * so it has to return the same path for the same request both times. isDirectory is asked
     * without a request, so one answer covers every download of this service.
     */
    interface Delegate<RequestType, IdType : Identification, JobType : DownloadJob> {
        fun newId(request: RequestType): IdType
        fun getOutputPath(request: RequestType): String
        fun getTemporaryDownloadPath(request: RequestType): TemporaryDownloadPath
        fun createJob(request: RequestType): JobType
        fun hasErrors(job: JobType): Boolean
        fun createException(job: JobType): Throwable
        fun isDirectory(): Boolean
    }

    /**
     * When shouldDeleteOnDownload is true, leftovers from an earlier attempt at the same path are
     * wiped before the new download writes there.
     */
    data class TemporaryDownloadPath(val path: String, val shouldDeleteOnDownload: Boolean)

    /**
     * Entries are looked up both by id and by job. The Int is the absolute progress stored in each
     * entry.
     */
    private val registry =
        AsynchronousOperationServiceRegistry<IdType, RequestType, JobType, Int>()

    private val _downloadStartedEvent = RaisableEventImpl<IdType>()
    override val downloadStarted: Event<IdType> =
        _downloadStartedEvent.readOnlyEvent

    private val _downloadCanceledEvent = RaisableEventImpl<IdType>()
    override val downloadCanceled: Event<IdType> =
        _downloadCanceledEvent.readOnlyEvent

    private val _downloadFinishedEvent = RaisableEventImpl<IdType>()
    override val downloadFinished: Event<IdType> =
        _downloadFinishedEvent.readOnlyEvent

    private val _downloadFailedEvent =
        RaisableEventImpl<DownloadFailedEventArgs<IdType>>()
    override val downloadFailed: Event<DownloadFailedEventArgs<IdType>> =
        _downloadFailedEvent.readOnlyEvent

    private val _downloadProgressChangedEvent =
        RaisableEventImpl<DownloadProgressChangedEventArgs<IdType>>()
    override val downloadProgressChanged: Event<DownloadProgressChangedEventArgs<IdType>> =
        _downloadProgressChangedEvent.readOnlyEvent

    /**
     * If the directory can't be prepared, the IOException is thrown before any id, job or entry
     * exists, so nothing is registered or raised. Otherwise the id comes back at once, and the
     * outcome is reported only through events.
     */
    override suspend fun download(request: RequestType): IdType {
        withContext(Dispatchers.IO) {
            val temporaryDownload = delegate.getTemporaryDownloadPath(request)
            if(temporaryDownload.shouldDeleteOnDownload) {
                // The temporary directory is removed with its contents before it is recreated
                // by createOutputDirectory.
                File(temporaryDownload.path).deleteRecursively()
            }
            if (!createOutputDirectory(temporaryDownload.path))
                throw IOException("Error creating output directory")
        }

        val identification = delegate.newId(request)
        val newJob = delegate.createJob(request)
        newJob.addProgressChangedListener { progress ->
            onJobProgressChanged(newJob, progress)
        }
        newJob.addJobDoneListener { onJobDone(newJob) }
        // The entry is registered before the job starts, so the job's listeners can find it from
        // the first callback.
        registry.addEntry(identification, request, newJob)
        // Runs in GlobalScope, so the job outlives the caller's coroutine. downloadStarted is
        // raised before start, so a fast job can't report progress or finish first.
        GlobalScope.launch(Dispatchers.Default) {
            _downloadStartedEvent.raise(this, identification)
            newJob.start()
        }
        return identification
    }

    /**
     * File.delete returns false rather than throwing on a non-empty directory, so only exceptions
     * such as a SecurityException reach the log.
     */
    private fun deleteOutputDirectory(path: String) {
        try {
            File(path).delete()
        } catch (throwable: Throwable) {
            logError(this, "deleteOutputDirectory: failed", throwable)
        }
    }

    /**
     * An existing path counts as success. Otherwise the result is that of mkdirs, which also
     * creates missing parents. Any exception becomes false.
     */
    private fun createOutputDirectory(path: String): Boolean {
        return try {
            val outputDirectory = File(path)
            if (outputDirectory.exists())
                true
            else
                outputDirectory.mkdirs()
        } catch (throwable: Throwable) {
            logError(this, "createOutputDirectory: mkdirs failed", throwable)
            false
        }
    }

    /**
     * Does nothing for a job that is no longer registered. The entry keeps job.progress for
     * getDownloadProgress, while the event carries the progress value passed to the listener.
     */
    internal fun onJobProgressChanged(job: JobType, progress: DownloadProgress) {
        registry[job]?.let { downloadEntry ->
            logDebug(
                this,
                "onJobProgressChanged: id=${downloadEntry.moniker.identifier} progress=${job.progress}"
            )
            downloadEntry.progress = job.progress
            _downloadProgressChangedEvent.raise(
                this@DownloadJobService,
                DownloadProgressChangedEventArgs<IdType>(downloadEntry.moniker, progress)
            )
        }
    }

    /**
     * The entry is deleted before either outcome is handled, so isBeingDownloaded already returns
     * false for this id when downloadFinished or downloadFailed is raised.
     */
    internal fun onJobDone(job: JobType) {
        registry[job]?.let { downloadEntry ->
            registry.deleteEntry(downloadEntry)
            if (!delegate.hasErrors(job))
                onDownloadFinished(downloadEntry)
            else
                onDownloadFailed(downloadEntry)
        }
    }

    /**
     * Both paths are derived again from the request. downloadFinished is raised only after the
     * move succeeds. An IOException from the move is turned into downloadFailed carrying that
     * exception.
     */
    private fun onDownloadFinished(downloadEntry: Entry<IdType, RequestType, JobType, Int>) {
        logDebug(this, "onDownloadFinished: id=${downloadEntry.moniker.identifier}")

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val outputPath = delegate.getOutputPath(downloadEntry.parameters)
                val temporaryPath = delegate.getTemporaryDownloadPath(downloadEntry.parameters).path
                if (delegate.isDirectory()) {
                    moveDirectory(temporaryPath, outputPath)
                } else {
                    moveFile(temporaryPath, outputPath)
                }
                _downloadFinishedEvent.raise(this, downloadEntry.moniker)
            }
            catch(exception: IOException)
            {
                logError(this, "moveDirectory: error moving directory", exception)
                _downloadFailedEvent.raise(this, DownloadFailedEventArgs(downloadEntry.moniker, exception))
            }
        }
    }

    /**
     * Guava's Files.move renames the source, or copies it and deletes it when a rename isn't
     * possible. Failures surface as IOException to onDownloadFinished.
     */
    private fun moveDirectory(source: String, target: String) {
        val sourceDirectory = File(source)
        val targetDirectory = File(target)
        com.google.common.io.Files.move(sourceDirectory, targetDirectory)
    }

    // Moves the first file found in the source directory to the target, then removes the source directory.
    private fun moveFile(source: String, target: String) {
        // The source is the temporary download directory, and only its first listed file is moved.
        // An empty or unreadable directory throws IOException, which onDownloadFinished reports
        // through downloadFailed.
        val sourceFile = File(source).listFiles()?.firstOrNull()
            ?: throw IOException("No downloaded file found")
        val targetFile = File(target)
        com.google.common.io.Files.move(sourceFile, targetFile)
        // Once the file is moved out, the temporary directory is deleted. This succeeds only if
        // nothing else is left in it.
        deleteOutputDirectory(source)
    }

    /**
     * The output path is deleted before the cancellation check, so cleanup happens even for a job
     * the user cancelled. A user-cancelled error returns without raising downloadFailed. A job
     * with no error still goes to createException.
     */
    private fun onDownloadFailed(downloadEntry: Entry<IdType, RequestType, JobType, Int>) {
        logError(this, "onDownloadFailed: id=${downloadEntry.moniker.identifier}")
        deleteOutputDirectory(delegate.getOutputPath(downloadEntry.parameters))
        val job = downloadEntry.operation
        job.error?.let {
            if (it.isUserCancelledError())
                return
        }
        val exception = delegate.createException(job)
        _downloadFailedEvent.raise(
            this@DownloadJobService,
            DownloadFailedEventArgs<IdType>(downloadEntry.moniker, exception)
        )
    }

    /**
     * An unknown id is ignored. The entry is removed before the job is cancelled, so the job's
     * listeners find no entry afterwards and raise nothing more for it.
     */
    override fun cancelDownload(id: IdType) {
        val downloadEntry = registry[id]
        downloadEntry?.let {
            registry.deleteEntry(it)
            cancelDownload(it)
        }
    }

    /**
     * downloadCanceled is raised right after cancel() is called, without waiting for the job to
     * stop.
     */
    private fun cancelDownload(downloadEntry: Entry<IdType, RequestType, JobType, Int>) {
        val job = downloadEntry.operation
        job.cancel()
        _downloadCanceledEvent.raise(this@DownloadJobService, downloadEntry.moniker)
    }

    override fun isBeingDownloaded(id: IdType): Boolean {
        return registry[id] != null
    }

    /**
     * Returns null when the id isn't registered. Otherwise it wraps the absolute value last stored
     * by onJobProgressChanged.
     */
    override fun getDownloadProgress(id: IdType): DownloadProgress? {
        val progressAbsolute: Int? = registry[id]?.progress
        return progressAbsolute?.let { DownloadProgress(progressAbsolute) }
    }

    /**
     * Takes a snapshot of the registered ids when called. Downloads that start or end later are
     * not reflected in the returned list.
     */
    override val activeDownloads: List<IdType> get() {
        return registry.getAllDownloadEntries().map { it.moniker }
    }

    override fun getDownloadRequest(id: IdType): RequestType? {
        return registry[id]?.parameters
    }
}
