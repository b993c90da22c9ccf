/*
 * Shares the route tracking log files in one directory through an Android send intent. The file
 * list is read from disk on every access, so areLogFilesAvailable and send see the directory as it
 * is at call time. send runs on GlobalScope, waits for an activity from the provider, turns each
 * log path into a FileProvider content URI and starts a multi-file send.
 */
package com.esri.navigator.navigationlogging

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.content.FileProvider

import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.core.collections.emptyToNull
import com.esri.navigator.R

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AndroidRouteTrackingSdkLogEmailSender(
        private val activityProvider: AsyncActivityProvider,
        private val resourceProvider: ResourceProvider,
        private val logDirectoryPath: String) : RouteTrackingSdkLogEmailSender {

  /**
   * Looked up from app resources once, on first URI creation.
   */
  private val fileProviderAuthority: String by lazy {
    resourceProvider.getString(R.string.eaf_file_provider_authority)
  }

  override val areLogFilesAvailable: Boolean
    get() = logFilepaths?.emptyToNull() != null

  /**
   * Null when listFiles returns null, as when the path is not a readable directory; matches any
   * file name ending in log.
   */
  private val logFilepaths: List<String>?
    get() = File(logDirectoryPath)
        .listFiles({ _, filename -> filename.endsWith("log") })
        ?.map{ it.absolutePath }

  override fun send() {
    GlobalScope.launch {
      val activity = activityProvider.get()
      // Throws inside the coroutine only when the directory cannot be listed; an empty directory
      // yields an empty list.
      val fileUris = getLogFileUris(activity) ?: throw IllegalStateException("No log files are available to send")

      val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
      intent.type = "text/plain"
      intent.putExtra(Intent.EXTRA_SUBJECT, "Route Tracker Logs")
      intent.putExtra(Intent.EXTRA_HTML_TEXT, "At your request, please find the <b>Route Tracker Logs</b> attached.")
      intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(fileUris))
      activity.startActivity(intent)
    }
  }

  private fun getLogFileUris(context: Context): Collection<Uri>? =
      logFilepaths?.map { filepath -> FileProvider.getUriForFile(context, fileProviderAuthority, File(filepath)) }
}
