/*
 * Keeps two parallel lists of a feature's attachments: one saved list matching what was fetched or
 * last committed, and one working list of editable clones. refreshItems loads both from the
 * service. The diff calculator compares the two lists, and commit sends its added, modified and
 * deleted items to the service. After a successful write, or a retry or cancel on an apply-edits
 * failure, the saved list is rebuilt from clones of the working list. revertUncommittedChanges
 * goes the other way. The uri and status of each working clone from a refresh are mirrored back to
 * the saved item with the same id.
 */
package com.esri.apps.androidattachments.service

import android.content.Context
import android.databinding.Observable
import android.databinding.Observable.OnPropertyChangedCallback
import com.esri.apps.androidattachments.AttachmentsCache
import com.esri.apps.androidattachments.BR
import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.data.AttachmentItem.Status
import com.esri.apps.androidattachments.data.AttachmentItems
import com.esri.apps.androidattachments.data.AttachmentItemsDiffCalculator
import com.esri.apps.androidattachments.data.AudioAttachmentItem
import com.esri.apps.androidattachments.data.FileAttachmentItem
import com.esri.apps.androidattachments.data.PhotoAttachmentItem
import com.esri.apps.androidattachments.data.VideoAttachmentItem
import com.esri.apps.androidattachments.service.FeatureAttachmentService.ApplyEditsException
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.legacyconcurrency.ListenableFutureTask
import com.esri.apps.legacyconcurrency.addCallback
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.data.ArcGISFeature
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Edits the attachment items of a feature.
 *
 * * Instances work on the [feature] currently set (see [refreshItems]).
 * * Two lists of items exist; one containing the state of items as persisted in the feature service ([savedAttachmentItems])
 * and one containing the current working list of items ([currentAttachmentItems]).
 * * Changes (i.e. adds, modifications or deletes) recorded in the working list can be committed (see [commit]) or reverted (see [revertUncommittedChanges]).
 * * It exposes a [diffCalculator] used to tabulate changes between versions of [AttachmentItems].
 */
class AttachmentItemsEditor(private val context: Context,
                            val featureAttachmentService: FeatureAttachmentService,
                            val savedAttachmentItems: AttachmentItems,
                            val currentAttachmentItems: AttachmentItems) {
    companion object {
        /**
         * This flag lives in the companion, so it is shared by every editor instance. Only one
         * commit can run at a time across all of them. Both write callbacks clear it before
         * anything else.
         */
        private val performingCommitOperation = AtomicBoolean(false)
    }

    /**
     * Must be assigned before refreshItems or commit is called, or Kotlin throws an
     * uninitialized-property error.
     */
    lateinit var feature: ArcGISFeature

    /** Yields the insert, delete and modify item lists. */
    val diffCalculator = AttachmentItemsDiffCalculator(savedAttachmentItems, currentAttachmentItems)

    /**
     * Only this class can raise the event; listeners get the read-only view below.
     */
    private val _fetchFailedEvent = RaisableEventImpl<Throwable>()
    val fetchFailedEvent: Event<Throwable>
        get() = _fetchFailedEvent.readOnlyEvent

    fun refreshItems() {
        // The fetched items are reversed before use. A null result or a null error is ignored, so
        // neither list changes and no event is raised.
        featureAttachmentService.fetchAttachmentItems(feature).addCallback({ attachmentItems ->
            attachmentItems?.let { setInitialItems(it.reversed()) }
        }, { error ->
            error?.let { _fetchFailedEvent.raise(this, it) }
        })
    }

    /**
     * True as soon as any of the three diff lists has at least one entry.
     */
    fun hasChangesToCommit(): Boolean {
        return (diffCalculator.addedItems.size
                + diffCalculator.modifiedItems.size
                + diffCalculator.deletedItems.size) > 0
    }


    /**
     * Throws at once if a commit is already running in any instance. Otherwise it returns a task
     * that completes only from the write callbacks below.
     */
    fun commit(submitFeature: Boolean = true): ListenableFuture<FeatureAttachmentService.WriteOperationResult> {
        if (!performingCommitOperation.compareAndSet(false, true))
            throw RuntimeException("Another commit operation is already in progress.")

        val callable = ListenableFutureTask.Callable<FeatureAttachmentService.WriteOperationResult>()
        val task = ListenableFutureTask(callable)

        // Wraps the exception's retry so that a successful retry copies the working list to the
        // saved list. If the retry fails with another apply-edits exception, that exception gets
        // the same wrapper, so every retry in a chain stays wrapped.
        fun applyRetryCallback(error: ApplyEditsException) {
            val retryCallback = error.retryCallback
            error.retryCallback = {
                val future = retryCallback()
                future.addCallback({
                    updateSavedItemsWithCommittedChanges()
                }, { error ->
                    error?.let { it.extractApplyEditsException() }?.let { applyRetryCallback(it) }
                })

                future
            }
        }

        featureAttachmentService
                .write(feature,
                        diffCalculator.addedItems,
                        diffCalculator.modifiedItems,
                        diffCalculator.deletedItems,
                        submitFeature)
                .addCallback({ result ->
                    performingCommitOperation.set(false)
                    // If the returned task was cancelled, the saved list is left unchanged and
                    // nothing is set on the task. The commit flag has already been cleared.
                    if (!task.isCancelled) {
                        // A null result is treated as success, the same as a result without
                        // errors.
                        if (result == null ||
                                (!result.hasErrors())) {
                            updateSavedItemsWithCommittedChanges()
                        }

                        // The result goes to the callable before the task runs, so running the
                        // task yields that result.
                        callable.set(result)
                        task.run()
                    }
                }, { error ->
                    performingCommitOperation.set(false)
                    if (!task.isCancelled) {
                        // Only apply-edits failures get retry and cancel hooks. Cancelling also
                        // copies the working list to the saved list. Other errors are just passed
                        // to the task.
                        error?.let { it.extractApplyEditsException() }?.let {
                            it.cancelCallback = { updateSavedItemsWithCommittedChanges() }
                            applyRetryCallback(it)
                        }

                        task.setException(error)
                    }
                })

        return task
    }

    fun revertUncommittedChanges() {
        // Refills the working list with fresh clones of the saved items, so edits to either list
        // afterwards do not reach the other.
        currentAttachmentItems.items.muffledReplaceWith(cloneItems(savedAttachmentItems.items))
    }

    private fun updateSavedItemsWithCommittedChanges() {
        // Clones rather than shares items, so later edits to the working list leave the saved list
        // unchanged until the next commit.
        savedAttachmentItems.items.replaceWith(cloneItems(currentAttachmentItems.items))
    }

    private fun cloneItems(items: List<AttachmentItem>): List<AttachmentItem> {
        return items.map { cloneItem(it) }
    }

    private fun setInitialItems(attachmentItems: Collection<AttachmentItem>) {
        // The saved list holds the fetched objects themselves. The working list holds clones that
        // carry the property-change listener.
        var savedItems = listOf<AttachmentItem>()
        var currentItems = listOf<AttachmentItem>()
        attachmentItems.forEach {
            savedItems = savedItems.plus(it)
            val currentItem = cloneItem(it)
            addOnPropertyChangedCallback(currentItem)
            currentItems = currentItems.plus(currentItem)
        }

        savedAttachmentItems.items.muffledReplaceWith(savedItems)
        currentAttachmentItems.items.muffledReplaceWith(currentItems)
    }

    private fun cloneItem(attachmentItem: AttachmentItem): AttachmentItem {
        // Only the four known item types can be cloned; any other subclass throws. Photo items
        // also need the context.
        val item = when (attachmentItem) {
            is PhotoAttachmentItem -> PhotoAttachmentItem(context, attachmentItem)
            is VideoAttachmentItem -> VideoAttachmentItem(attachmentItem)
            is AudioAttachmentItem -> AudioAttachmentItem(attachmentItem)
            is FileAttachmentItem -> FileAttachmentItem(attachmentItem)
            else -> throw RuntimeException("Unknown type: ${attachmentItem::class.java.name}")
        }

        updateItemFromCache(item)
        return item
    }

    /**
     * If the shared cache holds this attachment, the item is marked DOWNLOADED and given the
     * cached uri. Items without an attachment keep the status and uri they were cloned with.
     */
    private fun updateItemFromCache(attachmentItem: AttachmentItem) {
        val cache = AttachmentsCache.getInstance()
        val attachment = attachmentItem.attachment
        if (attachment != null &&
                cache.contains(attachmentItem.feature, attachment)) {
            attachmentItem.status = Status.DOWNLOADED
            attachmentItem.uri = cache.getUri(attachmentItem.feature, attachment)
        }
    }

    private fun addOnPropertyChangedCallback(attachmentItem: AttachmentItem) {
        // Only uri and status changes are copied to the saved counterpart; every other property
        // change stays in the working item.
        attachmentItem.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                when (propertyId) {
                    // Update state changes back in the original list.
                    BR.uri -> findCounterpart(attachmentItem, savedAttachmentItems)?.uri = attachmentItem.uri
                    BR.status -> findCounterpart(attachmentItem, savedAttachmentItems)?.status = attachmentItem.status
                }
            }
        })
    }

    /**
     * Matches by id and takes the first hit. It returns null when no saved item has that id, and
     * the callers' safe calls then do nothing.
     */
    private fun findCounterpart(attachmentItem: AttachmentItem, attachmentItems: AttachmentItems): AttachmentItem? {
        return attachmentItems.items.firstOrNull {
            attachmentItem.id == it.id
        }
    }

}
