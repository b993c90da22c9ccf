/*
 * Shares replayable route logs by email through an Android multi-file send intent. A call to send
 * starts a coroutine that gets an activity from the provider. It collects the route log files and
 * the location log files they reference from the repository. Each file becomes a FileProvider
 * content URI, and the URIs are attached to the intent, which is started from that activity.
 */
package com.esri.navigator.navigationlogging

import android.content.Context
import android.content.Intent
import android.support.v4.content.FileProvider
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.core.collections.emptyToNull
import com.esri.navigator.R
import com.esri.navigator.temp.locationlogging.AndroidLogFileHandle
import com.esri.navigator.temp.locationlogging.LogFileHandle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AndroidReplayableRouteLogEmailSender(
    private val activityProvider: AsyncActivityProvider,
    private val resourceProvider: ResourceProvider,
    private val routeLogRepository: RouteLogRepository
) : ReplayableRouteLogEmailSender {

    /**
     * Resolved once, on the first URI build, and reused for every file after that.
     */
    private val fileProviderAuthority: String by lazy { resourceProvider.getString(R.string.eaf_file_provider_authority) }

    override val areLogFilesAvailable: Boolean
        get() = routeLogRepository.routeLogFileHandles.isNotEmpty()

    override fun send() {
        // Runs in GlobalScope, so send returns at once and the work is not bound to any lifecycle.
        GlobalScope.launch {
            val activity = activityProvider.get()

            // emptyToNull maps an empty list to null, so with no log files the coroutine throws
            // before any intent is built.
            val fileUris = getFileUris(activity).emptyToNull() ?: error("No log files are available to send")

            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Replayable Route Logs")
            intent.putExtra(Intent.EXTRA_HTML_TEXT, "At your request, please find the <b>Replayable Route Logs</b> attached.")
            // EXTRA_STREAM is read as an ArrayList of Parcelable, hence the copy into an
            // ArrayList.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(fileUris))
            activity.startActivity(intent)
        }
    }

    /**
     * Each handle is cast to AndroidLogFileHandle to reach its File, which FileProvider needs
     * together with the authority.
     */
    private fun getFileUris(context: Context) =
        getLogFileHandles().map { FileProvider.getUriForFile(context, fileProviderAuthority, (it as AndroidLogFileHandle).file) }

    // Route log files together with the location log files they reference, without duplicates.
    private fun getLogFileHandles(): Collection<LogFileHandle> {
        val routeLogFileHandles = routeLogRepository.routeLogFileHandles
        // Each route log file is read once to find the location log file it points to.
        val locationLogFileHandles = routeLogFileHandles.map { routeLogRepository.getRouteLog(it).locationLogFileHandle }
        // The union keeps the route files first, in order, and then adds location files not
        // already present.
        return routeLogFileHandles.union(locationLogFileHandles)
    }
}
