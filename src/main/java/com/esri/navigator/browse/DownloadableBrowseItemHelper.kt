/*
 * Decides whether a browse item may be downloaded, starts the download and reports the results and
 * deletions as messages and events. downloadBrowseItem checks the Wi-Fi-only setting, whether the
 * item is already downloading, and free storage, in that order, stopping at the first failure with
 * a message. It then registers a one-shot finish handler on the shared download service, attaches
 * a progress monitor and launches the download on a background coroutine. Deletion first asks for
 * confirmation, then removes the file on a coroutine. Listeners subscribe to the public events to
 * react to deletions, update checks, profile requests and a declined "open map" prompt.
 */
package com.esri.navigator.browse

import android.os.Build
import android.os.storage.StorageManager
import android.util.Log
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidcore.util.FileUtils
import com.esri.apps.browse.BrowseViewInteractionHelper
import com.esri.apps.browse.download.BrowseItemDownloadMonitor
import com.esri.apps.browse.download.mmpk.MmpkDownloadServiceMonitorDelegate
import com.esri.apps.browse.download.mmpk.createDownloadInfo
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.viewmodels.BrowseViewModel
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.minusAssign
import com.esri.apps.event.plusAssign
import com.esri.apps.legacy.BusProvider
import com.esri.apps.legacy.events.activity.OnActivityPauseEvent
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.repositories.KeyValueRepository
import com.esri.navigator.R
import com.google.common.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * Helper class to aid the [BrowseViewModel] in its handling of [BrowseItem] downloads.
 */
class DownloadableBrowseItemHelper(
	private val storageManager: StorageManager,
	private val resourceProvider: ResourceProvider,
	private val portalItemDownloadService: DownloadService<
		PortalItemDownloadService.Request,
		PortalItemDownloadService.Id>,
	private val messageFactory: MessageFactory,
	private val currentUserId: String,
	private val settingsRepository: KeyValueRepository,
	private val isWifiConnected: () -> Boolean,
	private val createDownloadRequest: (BrowseItem) -> PortalItemDownloadService.Request,
	private val openBrowseItem: (BrowseItem) -> Unit,
) : BrowseViewInteractionHelper.DownloadableBrowseItemHandler {

	/**
	 * Read fresh on each access, so a settings change applies to the next download; an absent key
	 * counts as false, so downloads are allowed on any network.
	 */
	private val wifiOnlyEnabled: Boolean
		get() = settingsRepository.get(
			resourceProvider.getString(R.string.download_on_wifi_key), Boolean::class.java
		) ?: false

	/**
	 * Each event pairs a private raisable instance with a public view that other code subscribes
	 * to.
	 */
	private val _browseItemDeletedEvent = RaisableEventImpl<BrowseItem>()
	val browseItemDeletedEvent: Event<BrowseItem> = _browseItemDeletedEvent.readOnlyEvent

	private val _checkForUpdatesEvent = RaisableEventImpl<BrowseItem>()
	val checkForUpdatesEvent: Event<BrowseItem> = _checkForUpdatesEvent.readOnlyEvent

	private val _requestProfileScreenEvent = RaisableEventImpl<Unit>()
	val requestProfileScreenEvent: Event<Unit> = _requestProfileScreenEvent

	private val _cancelledOpenMapRequestEvent = RaisableEventImpl<BrowseItem>()
	val cancelledOpenMapRequestEvent: Event<BrowseItem> = _cancelledOpenMapRequestEvent

	/**
	 * Checks and side effects run in a fixed order: each guard returns before any listener is
	 * registered, so a rejected request leaves nothing attached to the service or the bus.
	 */
	override fun downloadBrowseItem(
		viewModel: BrowseViewModel,
		browseItem: BrowseItem,
		alertOnComplete: Boolean,
	) {
		val title = browseItem.getTitle()
		// Checked before the request is built, so a blocked download never calls
		// createDownloadRequest.
		if (wifiOnlyEnabled && !isWifiConnected()) {
			showWifiOnlyDownloadEnabledSnackbar()
			return
		}

		val request = createDownloadRequest.invoke(browseItem)

		// Skip if this item is already being downloaded
		if (isBeingDownloaded(request)) {
			return
		}

		// Are we going to have enough space for this download?
		val fileSize = request.fileSizeBytes

		// Example: 2 GB free for the temporary path and 500 MB for the target path give 500 MB; an
		// 800 MB file is then refused.
		getAvailableStorageSpace(request).let { availableSpace ->
			if (fileSize > availableSpace) {
				showInsufficientStorageSpaceMessage(fileSize, availableSpace)
				return
			}
		}

		// Catches if the activity pauses during download (i.e., the user hits the home button)
		val onApplicationPaused = AtomicBoolean(false)
		val activityPauseHandler = object {
			@Subscribe
			fun onActivityPause(event: OnActivityPauseEvent) {
				// Only the first pause changes the flag; later pauses leave it true.
				onApplicationPaused.compareAndSet(false /* expected */, true /* new */)
			}
		}

		// The started message and pause tracking only happen when the caller asked for a
		// completion alert.
		if (alertOnComplete) {
			messageFactory.createTransientMessage(
				R.id.browse_item_download_started,
				resourceProvider.getString(R.string.eaf_downloading_ellipsis)
			)

			// Register onActivityPause listener to see if we pause during download.
			BusProvider.getInstance().register(activityPauseHandler)
		}

		// Specific handler for notifying when download is complete.
		var downloadFinishedHandler: ((Any, PortalItemDownloadService.Id) -> Unit)? = null
		// The service raises this for every finished download, so the item id filters for this
		// item. The variable is nullable and assigned after declaration so the lambda can remove
		// itself; it is set before it is registered.
		downloadFinishedHandler = { _, _id ->
			if (browseItem.getItemId() == _id.itemId) {
				// The completion dialog is skipped if the activity paused at any point during the
				// download.
				if (alertOnComplete && !onApplicationPaused.get()) {
					// Unregister onActivityPause listener.
					BusProvider.getInstance().unregister(activityPauseHandler)
					// Show message to alert user that it has completed.
					showDownloadFinished(title, browseItem)
				}
				// Unregister onDownloadFinished handler when applicable.
				portalItemDownloadService.downloadFinished -= downloadFinishedHandler!!
			}
		}

		// Register onDownloadFinished handler.
		portalItemDownloadService.downloadFinished += downloadFinishedHandler

		// A new monitor is attached on every download that passes the checks above.
		addDownloadMonitor(browseItem)

		// Do actual download.
		GlobalScope.launch(Dispatchers.Default) {
			// The request is rebuilt here rather than reusing the one checked above. The download
			// id is set on the item with progress -1, from the Default dispatcher, after download
			// returns, unless the download has ended already (a fast one), so it stays cleared.
			val id = portalItemDownloadService.download(createDownloadRequest.invoke(browseItem))
				?.takeIf { portalItemDownloadService.isBeingDownloaded(it) } ?: return@launch
			browseItem.setDownloadInfo(
				PortalItemDownloadService.createDownloadInfo(
					id,
					DownloadProgress(-1)
				)
			)
		}
	}

	/**
	 * Returns the smaller of the space on the temporary path's volume and the target path's
	 * volume, because the file needs room in both places. Each is measured at the path's parent
	 * directory.
	 */
	private fun getAvailableStorageSpace(downloadRequest: PortalItemDownloadService.Request) =
		File(downloadRequest.temporaryDownloadPath).let { temporaryDownloadDirectory ->
			File(downloadRequest.targetPath).let { targetDirectory ->
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// From API 26 the platform reports allocatable bytes per storage volume,
					// looked up by the volume's UUID.
					val temporaryDownloadDirectorySpace = storageManager.getAllocatableBytes(
						storageManager.getUuidForPath(temporaryDownloadDirectory.parentFile)
					)
					val targetDirectorySpace = storageManager.getAllocatableBytes(
						storageManager.getUuidForPath(targetDirectory.parentFile)
					)

					min(temporaryDownloadDirectorySpace, targetDirectorySpace)
				} else {
					// Older versions fall back to the parent directory's usable space; a path
					// without a parent throws here.
					val totalSpaceTemporaryDownloadDirectory = temporaryDownloadDirectory
						.parentFile!!.usableSpace
					val totalSpaceTargetDirectory = targetDirectory.parentFile!!.usableSpace

					min(totalSpaceTemporaryDownloadDirectory, totalSpaceTargetDirectory)
				}
			}
		}

	/**
	 * The Settings action raises requestProfileScreenEvent so a subscriber can open the screen
	 * holding the Wi-Fi setting.
	 */
	private fun showWifiOnlyDownloadEnabledSnackbar() {
		val action = MessageAction(
			resourceProvider.getString(R.string.eaf_settings),
			R.id.message_action_show_profile,
			{
				_requestProfileScreenEvent.raise(this, Unit)
			}
		)

		messageFactory.createTransientMessage(
			R.id.message_wifi_only_download_enabled,
			resourceProvider.getString(R.string.download_limited_to_wifi),
			action
		)
	}

	/**
	 * Inside run, this is the title string, passed as the message title.
	 */
	private fun showInsufficientStorageSpaceMessage(
		requiredByteSize: Long, availableByteSize: Long
	) = resourceProvider.getString(R.string.alert_insufficient_storage_space_title).run {
		// Both sizes are formatted as readable file sizes, required first, then available.
		val message = resourceProvider.getString(
			R.string.alert_insufficient_storage_space_message,
			FileUtils.getReadableFileSize(resourceProvider,  requiredByteSize),
			FileUtils.getReadableFileSize(resourceProvider, availableByteSize)
		)

		val action = MessageAction(
			resourceProvider.getString(R.string.alert_insufficient_storage_space_positive_action_label),
			R.id.interactive_message_positive_action,
			{ }
		)

		messageFactory.createInteractiveMessage(
			R.id.message_insufficient_storage_space, message, this, listOf(action)
		)
	}

	/**
	 * Builds the same user-and-item id the service uses, so a duplicate request for an item
	 * already in progress is detected.
	 */
	private fun isBeingDownloaded(downloadRequest: PortalItemDownloadService.Request) =
		portalItemDownloadService.isBeingDownloaded(
			PortalItemDownloadService.id(downloadRequest.userId, downloadRequest.itemId)
		)

	/**
	 * Uses the signed-in user's id with the item id, the same id shape as isBeingDownloaded.
	 */
	override fun cancelDownload(browseItem: BrowseItem) {
		portalItemDownloadService.cancelDownload(
			PortalItemDownloadService.id(currentUserId, browseItem.getItemId())
		)
	}

	/**
	 * Nothing is deleted until the user confirms.
	 */
	override fun deleteDownload(browseViewModel: BrowseViewModel, browseItem: BrowseItem) {
		confirmDelete { onDeleteConfirmed(browseItem) }
	}

	/**
	 * Delete dismisses the dialog, then runs the given action; Cancel only dismisses.
	 */
	private fun confirmDelete(function: () -> Unit) {
		val positiveAction = MessageAction(
			resourceProvider.getString(R.string.delete),
			R.id.interactive_message_positive_action,
			{
				it.dismiss()
				function.invoke()
			}
		)

		val negativeAction = MessageAction(
			resourceProvider.getString(R.string.eaf_cancel),
			R.id.interactive_message_negative_action,
			{ it.dismiss() }
		)

		messageFactory.createInteractiveMessage(
			R.id.confirm_delete_browse_item,
			resourceProvider.getString(R.string.confirm_delete_browse_item_message),
			resourceProvider.getString(R.string.confirm_delete_browse_item_title),
			listOf(positiveAction, negativeAction)
		)
	}

	/**
	 * Runs on a coroutine so the file system work stays off the calling thread.
	 */
	private fun onDeleteConfirmed(browseItem: BrowseItem) {
		GlobalScope.launch {
			try {
				// File.delete returns false rather than throwing when the path is missing or
				// cannot be removed, which selects the failure message.
				val deleted = File(browseItem.getFilePath()).delete()

				val messageId = if (deleted)
					R.string.delete_browse_item_succeeded
				else
					R.string.delete_browse_item_failed

				messageFactory.createTransientMessage(
					R.id.browse_item_deleted, resourceProvider.getString(messageId)
				)

				// Subscribers hear of a deletion only on success; the sender is the coroutine
				// scope.
				if (deleted) {
					_browseItemDeletedEvent.raise(this, browseItem)
				}
			} catch (throwable: Throwable) {
				// Exceptions are logged and swallowed, so no message is shown if deletion throws.
				Log.e("", "performDeleteDownload: error deleting directory.", throwable)
			}
		}
	}

	/**
	 * The delegate gets the current user id through a lambda, and the monitor ties this item to
	 * the service's download events.
	 */
	private fun addDownloadMonitor(browseItem: BrowseItem) =
		MmpkDownloadServiceMonitorDelegate({ currentUserId }, browseItem).let { delegate ->

			BrowseItemDownloadMonitor(browseItem, delegate).attachToDownloadService(
				portalItemDownloadService
			)
		}

	/**
	 * Open map dismisses the dialog, then opens the item through the openBrowseItem callback.
	 */
	internal fun showDownloadFinished(title: String, browseItem: BrowseItem) {
		val action1 = MessageAction(
			resourceProvider.getString(R.string.eaf_open_map),
			R.id.interactive_message_positive_action,
			{
				it.dismiss()
				openBrowseItem(browseItem)
			}
		)

		val action2 = MessageAction(
			resourceProvider.getString(R.string.eaf_cancel),
			R.id.interactive_message_negative_action,
			{
				// The event is raised before the dialog is dismissed, carrying the item whose map
				// was not opened.
				_cancelledOpenMapRequestEvent.raise(this, browseItem)
				it.dismiss()
			}
		)

		messageFactory.createInteractiveMessage(
			R.id.browse_item_download_finished,
			resourceProvider.getString(R.string.eaf_download_finish_message, title),
			null,
			listOf(action1, action2)
		)
	}

}
