package com.esri.apps.androidattachments.service

import com.esri.apps.commoncomponents.throwable.extractCauseByType
import android.content.Context
import android.os.Handler
import com.esri.apps.androidattachments.AttachmentsCache
import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.data.FeatureAttachmentItemFactory
import com.esri.apps.legacy.cache.SimpleCacheLoadCallback
import com.esri.apps.legacyconcurrency.ListenableFutureTask
import com.esri.apps.legacyconcurrency.addCallback
import com.esri.apps.mvvmcomponents.DownloadInfoViewModel
import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.data.ArcGISFeature
import com.esri.arcgisruntime.data.Attachment
import com.esri.arcgisruntime.data.EditResult
import com.esri.arcgisruntime.data.FeatureEditResult
import com.esri.arcgisruntime.data.ServiceFeatureTable
import com.google.common.util.concurrent.FutureCallback
import java.io.InputStream
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Attempts to interpret "this" throwable as an [ApplyEditsException].
 *
 * Will return null if "this" throwable is not an [ApplyEditsException].
 */
fun Throwable.extractApplyEditsException() =
    this.extractCauseByType(FeatureAttachmentService.ApplyEditsException::class.java)

/**
 * Manages the [AttachmentItem]s for an [ArcGISFeature]. It creates the
 * attachment items from an [ArcGISFeature]'s attachments, downloads attachments, and writes
 * attachment items to a feature's attachments.
 */
class FeatureAttachmentService(
    private val context: Context
) {
    companion object {
        private val TAG = FeatureAttachmentService::class.java.simpleName
    }

    private val contentResolver = context.contentResolver
    private val cache = AttachmentsCache.getInstance()

    /**
     * Asynchronously fetches a feature's server side attachments.
     */
    fun fetchAttachments(feature: ArcGISFeature): ListenableFuture<List<Attachment>> {
        return feature.fetchAttachmentsAsync()
    }

    /**
     * Asynchronously fetches feature attachment items by requesting the feature's attachments
     * from the server and constructing attachment items, one for each attachment.
     */
    fun fetchAttachmentItems(feature: ArcGISFeature): ListenableFuture<List<AttachmentItem>> {
        val callable = ListenableFutureTask.Callable<List<AttachmentItem>>()
        val fetchAttachmentItemsFuture = ListenableFutureTask(callable)
        fetchAttachments(feature).addCallback(
            { attachments ->
                if (!fetchAttachmentItemsFuture.isCancelled) {
                    val attachmentItems = mutableListOf<AttachmentItem>()
                    attachments?.forEach { attachment ->
                        FeatureAttachmentItemFactory(context, attachment).create(feature).let {
                            // Items already in the cache start as DOWNLOADED with the cached URI,
                            // so they are not downloaded again.
                            if (cache.contains(feature, attachment)) {
                                it.status = AttachmentItem.Status.DOWNLOADED
                                it.uri = cache.getUri(feature, attachment)
                            }
                            attachmentItems.add(it)
                        }
                    }
                    callable.set(attachmentItems)
                    // run() delivers the value stored in callable; set must happen before run.
                    fetchAttachmentItemsFuture.run()
                }
            },
            {
                if (!fetchAttachmentItemsFuture.isCancelled) {
                    fetchAttachmentItemsFuture.setException(it)
                }
            }
        )
        return fetchAttachmentItemsFuture
    }

    /**
     * Asynchronously downloads a loaded feature's attachment into the [AttachmentsCache].
     */
    fun downloadAttachment(feature: ArcGISFeature, attachmentItem: AttachmentItem) {
        cache.load(
            feature,
            attachmentItem.attachment,
            object : SimpleCacheLoadCallback<InputStream>() {
                // Progress is shown as indeterminate and any earlier error message is cleared for
                // each new download.
                override fun onPreLoad() {
                    attachmentItem.status = AttachmentItem.Status.DOWNLOADING
                    attachmentItem.downloadProgress = DownloadInfoViewModel().apply {
                        isIndeterminate = true
                    }
                    attachmentItem.downloadErrorMessage = null
                }

                override fun onSuccess(result: InputStream?) {
                    attachmentItem.status = AttachmentItem.Status.DOWNLOADED
                    attachmentItem.downloadProgress = null
                    attachmentItem.uri = cache.getUri(feature, attachmentItem.attachment)
                }

                override fun onFailure(t: Throwable?) {
                    // A failed or cancelled download returns the item to REMOTE so it can be
                    // downloaded again.
                    attachmentItem.status = AttachmentItem.Status.REMOTE
                    attachmentItem.downloadProgress = null
                    attachmentItem.downloadErrorMessage = t?.localizedMessage
                }

                override fun onCancel() {
                    attachmentItem.status = AttachmentItem.Status.REMOTE
                    attachmentItem.downloadProgress = null
                }
            }
        )
    }

    /**
     * Removes a pending attachment download from the cache.
     */
    fun cancelDownload(feature: ArcGISFeature, attachmentItem: AttachmentItem) {
        // Removing the cache entry is how a pending download is cancelled.
        cache.remove(feature, attachmentItem.attachment)
    }

    /**
     * Asynchronously adds, modifies, and deletes attachments, and then optionally commits the
     * attachment changes to the server.
     */
    fun write(
        feature: ArcGISFeature,
        addedItems: Collection<AttachmentItem>? = null,
        modifiedItems: Collection<AttachmentItem>? = null,
        deletedItems: Collection<AttachmentItem>? = null,
        submitFeature: Boolean = true
    ): ListenableFuture<WriteOperationResult> {
        val callable = ListenableFutureTask.Callable<WriteOperationResult>()
        val future = ListenableFutureTask(callable)

        // initialize the final write result
        val writeResult = WriteOperationResult()
        callable.set(writeResult)

        // note: initialize the operation countdown with 1, so if no operations occur, the original
        // callback will still be called, otherwise the countdown will be completed by the initial
        // value of 1 plus the size of each collection that is not null
        val operationCountdown = AtomicInteger(1)

        // Runs once per finished item and once at the end of write; only the call that reaches
        // zero continues, so applyEdits or completion happens exactly once.
        val operationCountdownCallback = {
            if (operationCountdown.decrementAndGet() == 0) {
                if (!future.isCancelled) {
                    if (submitFeature) {
                        // Edits are submitted only after every add, modify and delete has reported
                        // back, whether it succeeded or failed.
                        applyEdits(feature, writeResult, addedItems).addCallback(
                            {
                                if (!future.isCancelled) {
                                    callable.set(it)
                                    future.run()
                                }
                            },
                            {
                                if (!future.isCancelled) {
                                    future.setException(it)
                                }
                            }
                        )
                    } else {
                        // Without submitting, the future completes with the collected results even
                        // if some items failed; callers check hasErrors.
                        future.run()
                    }
                }
            }
        }

        // add the attachments and collect the results and errors
        addedItems?.let { attachmentItems ->
            operationCountdown.addAndGet(attachmentItems.size)
            attachmentItems.forEach { attachment ->
                addAttachment(feature, attachment).addCallback(
                    {
                        writeResult.addResults.add(
                            WriteOperationResult.ItemResult(attachment, success = true)
                        )
                        operationCountdownCallback()
                    },
                    { error ->
                        writeResult.addResults.add(
                            WriteOperationResult.ItemResult(
                                attachmentItem = attachment,
                                success = false,
                                error = error
                            )
                        )
                        operationCountdownCallback()
                    }
                )
            }
        }

        // update (modify) the attachments and collect the results and errors
        modifiedItems?.let { attachmentItems ->
            operationCountdown.addAndGet(attachmentItems.size)
            attachmentItems.forEach { attachment ->
                updateAttachment(feature, attachment).addCallback(
                    {
                        writeResult.modifyResults.add(
                            WriteOperationResult.ItemResult(attachment, success = true)
                        )
                        operationCountdownCallback()
                    },
                    { error ->
                        writeResult.modifyResults.add(
                            WriteOperationResult.ItemResult(
                                attachmentItem = attachment,
                                success = false,
                                error = error
                            )
                        )
                        operationCountdownCallback()
                    }
                )
            }
        }

        // delete the attachments and collect the results and errors
        deletedItems?.let { attachmentItems ->
            operationCountdown.addAndGet(attachmentItems.size)
            attachmentItems.forEach { attachment ->
                deleteAttachment(feature, attachment).addCallback(
                    {
                        writeResult.deleteResults.add(
                            WriteOperationResult.ItemResult(attachment, success = true)
                        )
                        operationCountdownCallback()
                    },
                    { error ->
                        writeResult.deleteResults.add(
                            WriteOperationResult.ItemResult(
                                attachmentItem = attachment,
                                success = false,
                                error = error
                            )
                        )
                        operationCountdownCallback()
                    }
                )
            }
        }

        // initiate the countdown (even though not one have been completed)
        operationCountdownCallback()

        return future
    }

    internal fun updateAttachmentsInAttachmentItems(
        feature: ArcGISFeature,
        attachmentItems: List<AttachmentItem>,
        callback: () -> Unit
    ) {
        // This function re-fetches the server-side attachments from the given feature and
        // synchronizes them with their associated attachment items.
        //
        // The following code uses name + content type as the matching pair for the ArcGIS
        // attachments and the attachment items.

        fun keyProvider(attachment: Attachment): String {
            return "${attachment.name}-${attachment.contentType}"
        }

        // Items without an attachment cannot produce a key and are left out of the matching.
        val itemsWithAttachment = attachmentItems.filter { it.attachment != null }

        // map the attachment item list to a String list, which will function as lookup
        val attachmentItemsKeys = itemsWithAttachment
            .map { keyProvider(it.attachment!!) }

        fetchAttachments(feature).addCallback(
            { attachments ->
                attachments?.forEach { attachment ->
                    val key = keyProvider(attachment)
                    // Keys are name plus content type, so two items may share one; an ambiguous
                    // key is skipped instead of guessing which item owns the attachment.
                    val keyCount = attachmentItemsKeys.filter { it == key }.size
                    if (keyCount == 1) {
                        // There is single item key that matches this attachment, set this single
                        // attachment item's attachment to the given attachment
                        val index = attachmentItemsKeys.indexOf(key)
                        itemsWithAttachment[index].attachment = attachment
                    }
                }
                callback()
            },
            {
                // A failed fetch still calls back, so callers such as applyEdits always complete;
                // items simply keep their previous attachments.
                callback()
            }
        )
    }

    /**
     * Asynchronously adds an attachment to a feature.
     */
    private fun addAttachment(
        feature: ArcGISFeature,
        attachmentItem: AttachmentItem
    ): ListenableFuture<AttachmentItem> {
        val callable = ListenableFutureTask.Callable<AttachmentItem>()
        val future = ListenableFutureTask(callable)

        attachmentItem.getBytes(context).addCallback(
            { bytes ->
                val contentType = getContentType(attachmentItem)

                val name = attachmentItem.nameWithExtension

                // add the attachment, then store it and the feature in the attachment item
                feature.addAttachmentAsync(bytes, contentType, name).addCallback(
                    {
                        if (!future.isCancelled) {
                            // The feature is stored with the new attachment so the item can be
                            // matched and cached after applyEdits.
                            attachmentItem.attachment = it
                            attachmentItem.feature = feature
                            callable.set(attachmentItem)
                            future.run()
                        }
                    },
                    {
                        if (!future.isCancelled) {
                            future.setException(it)
                        }
                    }
                )
            },
            {
                if (!future.isCancelled) {
                    future.setException(it)
                }
            }
        )
        return future
    }

    /**
     * Asynchronously deletes an attachment from a feature.
     */
    private fun deleteAttachment(
        feature: ArcGISFeature,
        attachmentItem: AttachmentItem
    ): ListenableFuture<AttachmentItem> {
        val callable = ListenableFutureTask.Callable<AttachmentItem>()
        val future = ListenableFutureTask(callable)
        feature.deleteAttachmentAsync(attachmentItem.attachment).addCallback(
            {
                if (!future.isCancelled) {
                    callable.set(attachmentItem)
                    future.run()
                }
            },
            {
                if (!future.isCancelled) {
                    future.setException(it)
                }
            }
        )
        return future
    }

    /**
     * Asynchronously updates (modifies) an attachment for a feature. It first obtains the
     * attachment data, then creates a service request to modify the attachment changes.
     */
    private fun updateAttachment(
        feature: ArcGISFeature,
        attachmentItem: AttachmentItem
    ): ListenableFuture<AttachmentItem> {
        val callable = ListenableFutureTask.Callable<AttachmentItem>()
        val future = ListenableFutureTask(callable)
        // Content type and name are read before the bytes load, unlike addAttachment, which reads
        // them inside the byte callback.
        val contentType = getContentType(attachmentItem)
        val name = attachmentItem.nameWithExtension
        attachmentItem.getBytes(context).addCallback(
            { bytes ->
                feature.updateAttachmentAsync(
                    attachmentItem.attachment,
                    bytes,
                    contentType,
                    name
                ).addCallback(
                    {
                        if (!future.isCancelled) {
                            callable.set(attachmentItem)
                            future.run()
                        }
                    },
                    {
                        if (!future.isCancelled) {
                            future.setException(it)
                        }
                    }
                )
            },
            {
                if (!future.isCancelled) {
                    future.setException(it)
                }
            }
        )
        return future
    }

    /**
     * Asynchronously applies the edits to the service feature table, specifically for the
     * current ArcGIS Feature.
     */
    internal fun applyEdits(
        feature: ArcGISFeature,
        writeResult: WriteOperationResult,
        addedItems: Collection<AttachmentItem>? = null
    ): ListenableFuture<WriteOperationResult> {
        val callable = ListenableFutureTask.Callable<WriteOperationResult>()
        val future = ListenableFutureTask(callable)
        callable.set(writeResult)

        // Retrying calls applyEdits again with the same writeResult, so a retry reuses and
        // overwrites overallError on that same object.
        val retryCallback = {
            applyEdits(feature, writeResult, addedItems)
        }

        val timeoutHandler = Handler()
        val timeoutCallback = Runnable {
            writeResult.overallError = ApplyEditsException(
                result = writeResult,
                retryCallback = retryCallback,
                cause = CancellationException()
            )
            future.setException(writeResult.overallError)
        }

        // fail with a retryable error if applying the edits takes longer than 65 seconds
        timeoutHandler.postDelayed(timeoutCallback, 65000)

        applyEdits(feature).addCallback(
            {
                // Both outcome callbacks remove the timer, so a late timeout cannot fail a future
                // that has already finished.
                timeoutHandler.removeCallbacks(timeoutCallback)

                if (future.isCancelled) {
                    return@addCallback
                }

                // Only the first attachment result of the first feature result is checked for a
                // socket timeout; a timeout there is treated as retryable, whatever the other
                // results say.
                val error = it?.firstOrNull()?.attachmentResults?.firstOrNull()?.error
                if (error != null) {
                    val socketTimeoutException = error.extractCauseByType(
                        SocketTimeoutException::class.java
                    )
                    if (socketTimeoutException != null) {
                        writeResult.overallError = ApplyEditsException(
                            result = writeResult,
                            retryCallback = retryCallback,
                            cause = socketTimeoutException
                        )
                        future.setException(writeResult.overallError)
                        return@addCallback
                    }
                }

                // A null result list counts as no errors, so the future succeeds.
                if (areAllFeatureEditResultsErrors(it)) {
                    writeResult.overallError = ApplyEditsException(
                        result = writeResult,
                        retryCallback = retryCallback,
                        cause = getFirstErrorCause(it)
                    )

                    future.setException(writeResult.overallError)
                } else {
                    // There are added attachment items: first update them with the attachments
                    // now stored on the server, then copy their content into the cache.
                    addedItems?.asIterable()?.let { attachmentItems ->
                        val list = attachmentItems.toList()

                        updateAttachmentsInAttachmentItems(feature, list) {
                            cacheAttachments(feature, list) {
                                future.run()
                            }
                        }

                        return@addCallback
                    }

                    future.run()
                }
            },
            {
                timeoutHandler.removeCallbacks(timeoutCallback)

                if (!future.isCancelled) {
                    writeResult.overallError = ApplyEditsException(
                        result = writeResult,
                        retryCallback = retryCallback,
                        cause = it
                    )
                    future.setException(writeResult.overallError)
                }
            }
        )
        return future
    }

    /**
     * Asynchronously applies the edits to the service feature table, specifically for the
     * current ArcGIS Feature.
     */
    private fun applyEdits(feature: ArcGISFeature): ListenableFuture<List<FeatureEditResult>> {
        val callable = ListenableFutureTask.Callable<List<FeatureEditResult>>()
        val future = ListenableFutureTask(callable)
        (feature.featureTable as? ServiceFeatureTable)?.let { serviceFeatureTable ->
            serviceFeatureTable.applyEditsAsync()?.run {
                addCallback(
                    {
                        if (!future.isCancelled) {
                            callable.set(it)
                            future.run()
                        }
                    },
                    {
                        if (!future.isCancelled) {
                            future.setException(it)
                        }
                    }
                )
            }
        }
        return future
    }

    internal fun areAllFeatureEditResultsErrors(featureEditResults: List<FeatureEditResult>?): Boolean {
        if (featureEditResults == null) {
            return false
        }

        val editResults = mutableListOf<EditResult>()
        featureEditResults.forEach {
            editResults.addAll(it.attachmentResults)
        }

        // True as soon as any attachment result failed, not only when all did; an empty list gives
        // false.
        if (editResults.any { it.hasCompletedWithErrors() }) {
            return true
        }

        return false
    }

    internal fun getFirstErrorCause(result: List<FeatureEditResult>?): Throwable? {
        // Unwraps nested ArcGISRuntimeException layers down to the first cause of another type, or
        // null if the chain ends in a runtime exception.
        var cause = result?.firstOrNull()?.attachmentResults?.firstOrNull()?.error as Throwable?
        while (cause is ArcGISRuntimeException) {
            cause = cause.cause
        }
        return cause
    }

    /**
     * Asynchronously adds multiple attachments to the cache.
     */
    internal fun cacheAttachments(
        feature: ArcGISFeature,
        attachmentItems: Collection<AttachmentItem>,
        callback: () -> Unit
    ) {
        // Starts at 1 for the same reason as in write: the final call below completes the count,
        // so an empty collection still calls back once.
        val operationCountdown = AtomicInteger(1)
        val operationCountdownCallback = {
            if (operationCountdown.decrementAndGet() == 0) {
                callback()
            }
        }

        attachmentItems.forEach { attachmentItem ->
            if (attachmentItem.attachment != null && attachmentItem.attachment!!.id > 0L) {
                cacheAttachment(feature, attachmentItem, operationCountdownCallback)
            } else {
                operationCountdownCallback()
            }
        }

        operationCountdownCallback()
    }

    /**
     * Asynchronously adds one attachment to the cache.
     */
    private fun cacheAttachment(
        feature: ArcGISFeature,
        attachmentItem: AttachmentItem,
        callback: () -> Unit
    ) {
        // There is a uri, so stream the bytes into the cache
        attachmentItem.uri?.let { uri ->
            // Open an input stream, which will be used for writing the cache to disk
            val inputStream = contentResolver.openInputStream(uri)
                AttachmentsCache.getInstance().put(
                    feature,
                    attachmentItem.attachment,
                    inputStream,
                    object : FutureCallback<Boolean> {
                        override fun onSuccess(result: Boolean?) {
                            callback()
                        }

                        override fun onFailure(t: Throwable) {
                            callback()
                        }
                    }
                )
        } ?: callback() // No uri, no need to load this entry into the cache
    }

    /**
     * Obtains the Multipurpose Internet Mail Extensions (MIME) type of an ArcGIS attachment, of
     * an [AttachmentItem] itself, or of the attachment item's URI. If none of these values are
     * found, it returns null.
     */
    internal fun getContentType(attachmentItem: AttachmentItem): String? {
        var result: String? = null

        // Prefer the ArcGIS attachment's content type, then the attachment item's content type,
        // then the type the content resolver reports for the item's URI
        result = attachmentItem.attachment?.contentType
        if (result == null) {
            result = attachmentItem.contentType
        }
        if (result == null) {
            attachmentItem.uri?.let {
                result = contentResolver.getType(it)
            }
        }

        return result
    }

    /**
     * Holds the results of a write operation.
     */
    class WriteOperationResult {
        var overallError: Throwable? = null
        /**
         * Copy-on-write lists because item callbacks from the separate operations may add results
         * on different threads.
         */
        val addResults = CopyOnWriteArrayList<ItemResult>()
        val modifyResults = CopyOnWriteArrayList<ItemResult>()
        val deleteResults = CopyOnWriteArrayList<ItemResult>()

        data class ItemResult(
            val attachmentItem: AttachmentItem,
            val success: Boolean,
            val error: Throwable? = null
        )

        fun hasErrors(): Boolean {
            // The overall applyEdits error counts as an error even when every item result
            // succeeded.
            return hasAddErrors() || hasModifyErrors() || hasDeleteErrors() || overallError != null
        }

        fun hasAddErrors(): Boolean {
            return addResults.any { !it.success }
        }

        fun hasModifyErrors(): Boolean {
            return modifyResults.any { !it.success }
        }

        fun hasDeleteErrors(): Boolean {
            return deleteResults.any { !it.success }
        }
    }

    /**
     * Exception thrown when applying edits has failed. It carries the write operation result and
     * a retry callback.
     */
    class ApplyEditsException(
        val result: WriteOperationResult,
        var retryCallback: () -> ListenableFuture<WriteOperationResult>,
        var cancelCallback: (() -> Unit)? = null,
        message: String? = null,
        cause: Throwable? = null
    ) : Exception(message, cause)
}
