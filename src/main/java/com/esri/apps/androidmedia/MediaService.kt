/*
 * MediaService launches camera, video and gallery activities, then turns their results into
 * MediaResult values for every function in callbacks. It must be activated first, because results
 * arrive only as OnActivityResultEvent posts on the Otto bus, and onActivated is what subscribes.
 * Photo capture shares photoUri between showPhotoCaptureUi, which creates the output file, and
 * handleCapturedImage, which reads and clears it. Images are scaled with Picasso into
 * videoCompressor.destinationDir, and videos at or above maxUncompressedBytes are compressed
 * first. When a PermissionsRequester is given, capture runs only after the required permissions
 * are granted. Deactivation unsubscribes and deletes destinationDir.
 */
package com.esri.apps.androidmedia

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.util.Log
import android.webkit.MimeTypeMap
import com.esri.apps.androidcomponents.filecontent.getContentUri
import com.esri.apps.androidcomponents.filecontent.getNameWithSuffix
import com.esri.apps.androidcomponents.filecontent.getUniqueFilename
import com.esri.apps.androidcomponents.filecontent.switchExtension
import com.esri.apps.androidcomponents.filecontent.getFilename
import com.esri.apps.androidcomponents.filecontent.getFileSize
import com.esri.apps.androidcomponents.filecontent.getMimeType
import com.esri.apps.androidcore.permission.PermissionUtils
import com.esri.apps.androidcore.permission.PermissionsRequester
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmedia.picasso.BaseTargetListener
import com.esri.apps.androidmedia.picasso.MaxDimensionTransformation
import com.esri.apps.androidmedia.picasso.PicassoQueue
import com.esri.apps.androidmedia.picasso.RotationRectificationTransformation
import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.commoncomponents.filterContentType
import com.esri.apps.commoncomponents.loadIntoOutputStream
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.legacy.BusProvider
import com.esri.apps.legacy.events.activity.OnActivityResultEvent
import com.esri.apps.legacy.utils.UiUtils
import com.esri.apps.legacyconcurrency.addCallback
import com.google.common.io.ByteStreams
import com.squareup.otto.Subscribe
import com.squareup.picasso.Picasso
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * getActivity is a suspend function, so every activity launch runs inside a GlobalScope coroutine.
 * videoCompressor is needed for both video handling and image scaling.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class MediaService(
        private val context: Context,
        private val resourceProvider: ResourceProvider,
        internal val getActivity: suspend () -> Activity,
        private val showTransientMessageUnknownMediaFileType: (String) -> Unit,
        private val fileSizeErrorMessage: String,
        private val videoCompressor: VideoCompressor? = null,
        permissionsRequester: PermissionsRequester? = null
) : ActivateListener {

    /**
     * The REQUEST_ codes are matched in onActivityResultEvent. The VIDEO_QUALITY_ values are
     * passed as EXTRA_VIDEO_QUALITY. The two groups are separate, so REQUEST_IMAGE_CAPTURE and
     * VIDEO_QUALITY_HIGH both being 1 causes no clash.
     */
    companion object {
        const val VIDEO_QUALITY_LOW = 0
        const val VIDEO_QUALITY_HIGH = 1
        const val REQUEST_IMAGE_CAPTURE = 1
        const val REQUEST_VIDEO_CAPTURE = 2
        const val REQUEST_GALLERY_IMAGE = 3
        private const val TAG = "MediaService"
    }

    /**
     * Thrown by handleVideo, compressVideo and getPicassoTargetListener when no compressor was
     * supplied, so images and videos both need one.
     */
    class MissingVideoCompressorException : Exception()

    /**
     * Requests required and optional permissions in a single call, and reports success only when
     * every required one is granted.
     */
    private class PermissionsHelper(
            private val resourceProvider: ResourceProvider,
            private val permissionsRequester: PermissionsRequester
    ) {

        /**
         * Kept in step by the outer requestLocationForCapturedPhotos setter and read each time
         * photo permissions are built.
         */
        var requestLocationForCapturedPhotos: Boolean = false

        /**
         * Request permissions needed to capture a photo and proceed with photo capture if request succeeds.
         */
        fun requestCapturePhotoPermissions(
                successCallback: () -> Unit,
                errorCallback: (MediaResult) -> Unit
        ) {
            val (requiredPermissions, optionalPermissions) = getCapturePhotoPermissions()
            val errorMessage = resourceProvider.getString(R.string.permissions_error_message_photo_capture)
            requestPermissions(requiredPermissions, optionalPermissions, errorMessage, successCallback, errorCallback)
        }

        /**
         * Request permissions needed to capture a video and proceed with video capture if request succeeds.
         */
        fun requestCaptureVideoPermissions(
                successCallback: () -> Unit,
                errorCallback: (MediaResult) -> Unit
        ) {
            val (requiredPermissions, optionalPermissions) = getCaptureVideoPermissions()
            val errorMessage = resourceProvider.getString(R.string.permissions_error_message_video_capture)
            requestPermissions(requiredPermissions, optionalPermissions, errorMessage, successCallback, errorCallback)
        }

        /**
         * With the location flag on, the required list is [WRITE_EXTERNAL_STORAGE, CAMERA] and the
         * optional list is [ACCESS_FINE_LOCATION], giving three permissions in one request.
         */
        private fun getCapturePhotoPermissions(): Pair<List<String>, List<String>> {
            val requiredPermissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            val optionalPermissions = ArrayList<String>()
            if (requestLocationForCapturedPhotos) {
                optionalPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            return requiredPermissions to optionalPermissions.toList()
        }

        private fun getCaptureVideoPermissions(): Pair<List<String>, List<String>> =
                listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA) to emptyList()

        private fun requestPermissions(
                requiredPermissions: List<String>,
                optionalPermissions: List<String>,
                errorMessage: String,
                onSuccess: () -> Unit,
                onError: (MediaResult) -> Unit
        ) {
            // Required permissions come first, so result indexes 0 to required.size - 1 line up
            // with them. For example, results [true, true, false] still succeed, because the
            // denied location sits at index 2 and is not checked.
            val permissions = requiredPermissions + optionalPermissions
            requestPermissions(permissions) {
                val allPermissionsCaptured = verifyRequiredPermissionsGranted(requiredPermissions, it)
                if (allPermissionsCaptured) {
                    onSuccess()
                } else onError(MediaResult(MediaResult.ErrorType.PERMISSIONS, errorMessage))
            }
        }

        private fun verifyRequiredPermissionsGranted(
                requiredPermissions: List<String>,
                results: Array<Boolean>
        ): Boolean {
            // The results array must follow the order of the requested array and be at least as
            // long as the required list. Optional results are never read.
            requiredPermissions.forEachIndexed { index, _ ->
                val requiredPermissionNotGranted = !results[index]
                if (requiredPermissionNotGranted) {
                    return false
                }
            }
            return true
        }

        /**
         * Wraps the lambda in the PermissionsRequestCallback interface that PermissionUtils
         * expects.
         */
        private fun requestPermissions(permissions: List<String>, callback: (Array<Boolean>) -> Unit) =
                PermissionUtils.requestMultiplePermissions(permissionsRequester, permissions.toTypedArray(),
                        object : PermissionUtils.PermissionsRequestCallback {
                            override fun onRequestComplete(results: Array<Boolean>) = callback(results)
                        }
                )
    }

    /**
     * Set by addPhotoOutputUriToIntent before the camera starts, then consumed and reset to null
     * by handleCapturedImage. A cancelled capture leaves it set until the next photo capture
     * replaces it.
     */
    private var photoUri: Uri? = null
    private val packageManager: PackageManager get() = context.packageManager
    private val contentResolver: ContentResolver get() = context.contentResolver
    /**
     * A getter, so each access builds a new Intent. Changes made by addPhotoOutputUriToIntent
     * therefore never leak into deviceSupportsPhotoCapture.
     */
    private val photoCaptureIntent: Intent get() = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    /**
     * Reads videoQuality on every access, so a quality change applies to the next launch.
     */
    @Suppress("RedundantModalityModifier")
    internal final val videoCaptureIntent: Intent
        get() = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality)
        }

    private val galleryIntent: Intent
        get() {
            var result = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent(Intent.ACTION_PICK).apply {
                    type = "image/* video/*"
                }.let { intent ->
                    Intent.createChooser(intent, resourceProvider.getString(R.string.gallery_chooser_title))
                }
            } else {
                Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                    putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                }
            }
            result = Intent.createChooser(result, resourceProvider.getString(R.string.gallery_chooser_title))
            return result
        }

    /**
     * Without this registration onActivityResultEvent never fires, and no capture or gallery
     * result reaches callbacks.
     */
    override fun onActivated() {
        BusProvider.getInstance().register(this)
    }

    override fun onDeactivated() {
        BusProvider.getInstance().unregister(this)
        // Removes destinationDir and everything in it, including the scaled images written by the
        // Picasso listener. URIs already handed to callbacks may stop resolving after this.
        videoCompressor?.destinationDir?.deleteRecursively()
    }

    /**
     * The output URI is attached before permissions are requested, so photoUri is set even when
     * the request is denied.
     */
    fun showPhotoCaptureUi() {
        photoCaptureIntent.apply {
            addPhotoOutputUriToIntent(this)
        }.let { intent ->
            val callback: () -> Unit = {
                GlobalScope.launch {
                    getActivity().startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
                }
            }
            // With no permissions requester, the camera starts directly. Otherwise a denial is
            // delivered to callbacks as a PERMISSIONS error.
            if (permissionsHelper != null) {
                permissionsHelper.requestCapturePhotoPermissions(callback) {
                    notifyCallbacks(it)
                }
            } else callback()
        }
    }

    fun showVideoCaptureUi() {
        val callback: () -> Unit = {
            GlobalScope.launch {
                getActivity().startActivityForResult(videoCaptureIntent, REQUEST_VIDEO_CAPTURE)
            }
        }
        if (permissionsHelper != null) {
            permissionsHelper.requestCaptureVideoPermissions(callback) {
                notifyCallbacks(it)
            }
        } else callback()
    }

    /**
     * No permission check applies to the gallery.
     */
    fun showGalleryUi() {
        GlobalScope.launch {
            getActivity().startActivityForResult(galleryIntent, REQUEST_GALLERY_IMAGE)
        }
    }

    fun showAudioCaptureUi() = UiUtils.showNotImplemented(context)

    /**
     * A HashSet, so registering the same function instance twice stores it once, and the
     * notification order is unspecified.
     */
    val callbacks = HashSet<(MediaResult) -> Unit>()

    /**
     * Checks if the current sdk provides a camera activity which handles the image capture intent.
     *
     * @return `true` if the current sdk provides an activity to capture an image.
     * `false` otherwise.
     */
    fun deviceSupportsPhotoCapture(): Boolean {
        // Requires both the camera hardware feature and at least one activity that resolves the
        // capture intent.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                deviceSupportsIntent(photoCaptureIntent)
    }

    /**
     * Checks if the current sdk provides a camera activity which handles the video capture intent.
     *
     * @return `true` if the current sdk provides an activity to capture an video.
     * `false` otherwise.
     */
    fun deviceSupportsVideoCapture(): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                deviceSupportsIntent(videoCaptureIntent)
    }

    /**
     * Checks if the current sdk provides a Gallery activity which handles the image select intent.
     *
     * @return `true` if the current sdk provides an activity to select an image.
     * `false` otherwise.
     */
    fun deviceSupportsGallery(): Boolean {
        return deviceSupportsIntent(galleryIntent)
    }

    fun deviceSupportsAudioCapture() = false

    /**
     * Listens for onActivityResult events and responds accordingly.
     */
    @Subscribe
    fun onActivityResultEvent(event: OnActivityResultEvent) {
        // Cancelled or failed results are ignored, so callbacks receive nothing for them. Request
        // codes other than the three known ones are dropped.
        if (event.isResultOk) {
            when (event.requestCode) {
                REQUEST_IMAGE_CAPTURE -> handleCapturedImage(event.data)
                REQUEST_VIDEO_CAPTURE -> handleCapturedVideo(event.data)
                REQUEST_GALLERY_IMAGE -> handleSelectedGalleryItem(event.data)
            }
        }
    }

    /**
     * Saves media specified by [uri] to the device identified by [desiredFilename].
     * The type of media is identified by [contentType]
     */
    fun saveToDevice(uri: Uri, desiredFilename: String, contentType: String) {
        // Create the save directory in external storage if necessary
        val saveDirectory = getSaveDirectory()
        // The mkdirs result is ignored, because it returns false when the directory already
        // exists.
        saveDirectory.mkdirs()

        // Save the file
        val filename = saveDirectory.getUniqueFilename(desiredFilename, contentType)
        // getUniqueFilename picks a name that does not collide inside saveDirectory, so existing
        // downloads are not overwritten.
        val filePath = saveDirectory.toString() + File.separator + filename
        contentResolver.openInputStream(uri).use { inputStream ->
            FileOutputStream(filePath).use { outputStream ->
                ByteStreams.copy(inputStream, outputStream)
            }
        }

        // Broadcast to system that media has changed to force scanning for new files
        File(filePath).apply {
            // Asks the media scanner to index the new file so that it appears in gallery apps.
            broadcastGalleryUpdate(this)
            // Register the file with DownloadManager
            try {
                // A safe cast, so a missing DownloadManager simply skips registration. Any
                // exception from registration is logged and swallowed after the file is already
                // saved.
                val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                // The title and description are both the name without its extension. The file is
                // marked scannable only for image and video types, and no notification is shown.
                manager?.addCompletedDownload(nameWithoutExtension,
                        nameWithoutExtension, isImageType(contentType) || isVideoType(contentType),
                        contentType, path, length(), false)
            } catch (t: Throwable) {
                Log.e(TAG, "Error notifying DownloadManager", t)
            }
        }
    }

    private fun getSaveDirectory(): File {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }

    private fun handleCapturedImage(intent: Intent?) {
        // When EXTRA_OUTPUT was set, the camera may return a null intent, so an empty one is built
        // and filled from photoUri. If neither a URI nor data exists, the !! below throws.
        val imageIntent = intent ?: Intent()
        photoUri?.let {
            imageIntent.data = it
            photoUri = null
        }
        handleImage(imageIntent.data!!, true)
    }

    private fun handleCapturedVideo(data: Intent) {
        var uri = data.data!!
        // File-scheme URIs returned by some camera apps are converted to content URIs through the
        // app's FileProvider authority.
        if (uri.scheme == "file") {
            uri = FileProvider.getUriForFile(
                    context,
                    resourceProvider.getString(R.string.eaf_file_provider_authority),
                    File(uri.path)
            )
        }
        handleVideo(uri, true)
    }

    private fun handleSelectedGalleryItem(data: Intent) {
        val showInvalidTypeMessage = {
            showTransientMessageUnknownMediaFileType(resourceProvider.getString(R.string.media_gallery_invalid_type_selected_message))
        }
        // Execution reaches showInvalidTypeMessage only when there is no URI, no resolvable MIME
        // type, or a type that is neither image nor video. The image and video branches return
        // early.
        data.data?.let { uri ->
            uri.getMimeType(context)?.let { mimeType ->
                when {
                    isImageType(mimeType) -> {
                        handleImage(uri, false)
                        return
                    }
                    isVideoType(mimeType) -> {
                        handleVideo(uri, false)
                        return
                    }
                    else -> {}
                }
            }
        }
        showInvalidTypeMessage()
    }

    private fun handleVideo(uri: Uri, captured: Boolean) {
        videoCompressor ?: throw MissingVideoCompressorException()
        val maxSize: Long = videoCompressor.maxUncompressedBytes
        // Example: with maxUncompressedBytes at 50 MB, a 10 MB video is delivered as is and a 60
        // MB video is compressed. A video of unknown size is delivered uncompressed.
        uri.getFileSize(context)?.let { size ->
            if (size < maxSize) {
                notifyVideoResult(uri, captured)
            } else {
                compressVideo(uri, captured)
            }
        } ?: notifyVideoResult(uri, captured)
    }

    private fun notifyVideoResult(uri: Uri, captured: Boolean) =
            notifyCallbacks(MediaResult(uri, MediaResult.Type.VIDEO, captured))

    /**
     * Raised with true when compression begins and with false when it ends, on both success and
     * failure, so a progress indicator can follow it.
     */
    private val _compressingVideoEvent = RaisableEventImpl<Boolean>()
    val compressingVideoEvent: Event<Boolean> get() = _compressingVideoEvent.readOnlyEvent

    private fun compressVideo(uri: Uri, captured: Boolean) {
        videoCompressor ?: throw MissingVideoCompressorException()
        _compressingVideoEvent.raise(this, true)
        // A successful compression that yields null falls back to the original URI.
        videoCompressor.compress(uri).addCallback(
                success = {
                    _compressingVideoEvent.raise(this, false)
                    notifyVideoResult(it ?: uri, captured)
                },
                failure = {
                    _compressingVideoEvent.raise(this, false)
                    if (useUncompressedUriOnFailure) {
                        // Under the default true setting, a failed compression still delivers the
                        // original video. Otherwise a COMPRESSION error carrying
                        // fileSizeErrorMessage is sent.
                        notifyVideoResult(uri, captured)
                    } else {
                        notifyCallbacks(MediaResult(MediaResult.ErrorType.COMPRESSION, fileSizeErrorMessage))
                    }
                }
        )
    }

    /**
     * Read only in the compression failure path, so changing it affects compressions that have not
     * yet failed.
     */
    var useUncompressedUriOnFailure = true

    private fun handleImage(newUri: Uri, captured: Boolean) {
        // The image is first limited to maxPhotoSize and then rotated according to the source URI.
        // The listener disposes the wrapper once it has finished.
        PicassoQueue.get { picassoWrapper ->
            getPicassoTargetListener(newUri, captured, picassoWrapper).let { listener ->
                picassoWrapper.with(context, listener)
                        .load(newUri)
                        .transform(MaxDimensionTransformation(maxPhotoSize))
                        .transform(RotationRectificationTransformation(newUri, contentResolver))
                        .into(listener)
            }
        }
    }

    /**
     * Maximum dimension of the image to be saved from the camera or gallery.
     */
    var maxPhotoSize = context.resources.getInteger(R.integer.image_view_max_bitmap_size)

    /**
     * If this is enabled, location permission is also requested when capturing photos.
     */
    var requestLocationForCapturedPhotos = false
        set(value) {
            // permissionsHelper is null when no requester was supplied, in which case the value is
            // only stored here.
            field = value
            permissionsHelper?.requestLocationForCapturedPhotos = value
        }

    /**
     * Null without a requester, and every capture method then skips the permission step.
     */
    private val permissionsHelper = permissionsRequester?.let {
        PermissionsHelper(resourceProvider, it)
    }

    var videoQuality = VIDEO_QUALITY_LOW
        set(value) {
            // Only VIDEO_QUALITY_LOW (0) and VIDEO_QUALITY_HIGH (1) are accepted. Any other value
            // throws IllegalArgumentException and keeps the previous setting.
            when (value) {
                VIDEO_QUALITY_HIGH, VIDEO_QUALITY_LOW -> field = value
                else -> throw IllegalArgumentException()
            }
        }

    /**
     * Determines if the specified [contentType] is an image.
     */
    private fun isImageType(contentType: String) = contentType.startsWith("image")

    /**
     * Determines if the specified [contentType] is a video.
     */
    private fun isVideoType(contentType: String) = contentType.startsWith("video")

    /**
     * Runs each callback in turn on the calling thread.
     */
    private fun notifyCallbacks(mediaResult: MediaResult) = callbacks.forEach {
        it(mediaResult)
    }

    /**
     * Passing flag 0 counts every matching activity, not only those in the default category.
     */
    private fun deviceSupportsIntent(intent: Intent) =
            packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    /**
     * Adds an output to the supplied cameraIntent
     */
    private fun addPhotoOutputUriToIntent(intent: Intent) {
        // Captured photos go to the public DCIM directory, named as the current millisecond count
        // followed by .jpg.
        val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator
        File(filePath).mkdirs()
        photoUri = FileProvider.getUriForFile(
                context,
                resourceProvider.getString(R.string.eaf_file_provider_authority),
                File("$filePath${File.separator}${String.format("%d.jpg", System.currentTimeMillis())}")
        )

        // Before Lollipop, the EXTRA_OUTPUT URI is not granted through intent flags. Each package
        // that can handle the intent is therefore given read and write access to photoUri
        // explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            context.packageManager
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .forEach {
                        context.grantUriPermission(it.activityInfo.packageName,
                                photoUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
    }

    /**
     * Sends a file-scheme URI to the media scanner for the saved file.
     */
    private fun broadcastGalleryUpdate(file: File) {
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = Uri.fromFile(file)
        })
    }

    /**
     * The listener writes into videoCompressor.destinationDir, so image handling throws
     * MissingVideoCompressorException without a compressor.
     */
    private fun getPicassoTargetListener(
            newUri: Uri,
            captured: Boolean,
            picassoWrapper: PicassoQueue.PicassoWrapper
    ) = if (videoCompressor != null) {
        object : BaseTargetListener() {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                // A null bitmap is treated as a load failure, so the original unscaled image is
                // delivered.
                if (bitmap == null) {
                    onFailure()
                    return
                }

                // contentType drives both the file extension and the encoding of the written
                // bitmap.
                val contentType = bitmap.filterContentType(newUri.getMimeType(context))
                val filename = newUri.getFilename(context)

                // The scaled file takes the source name with a -scaled suffix and an extension
                // matching contentType. A random UUID with no extension is used when the source
                // name is unknown or getUniqueFilename returns null.
                val relativeFilename = if (filename != null) {
                    val destinationDir = videoCompressor.destinationDir
                    val file = File(filename).getNameWithSuffix("-scaled").let {
                        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
                        // getExtensionFromMimeType returns null for unknown types, and the !! then
                        // throws inside the callback.
                        it.switchExtension(extension!!)
                    }
                    val requested = file.name
                    destinationDir.getUniqueFilename(requested)
                            ?: createUniqueFilename()
                } else createUniqueFilename()
                val scaledFile = File(videoCompressor.destinationDir, relativeFilename)
                // The wrapper is disposed after the bitmap is written and before callbacks run. If
                // getContentUri yields null, no result is delivered.
                FileOutputStream(scaledFile).use { outputStream ->
                    bitmap.loadIntoOutputStream(outputStream, contentType)
                    onDone()
                }

                // Notify callbacks with the scaled copy of the image
                scaledFile.getContentUri(context)?.let { uri ->
                    notifyImageResult(uri, captured)
                }
            }

            /**
             * Failures for other URIs are ignored, so only this load's failure can trigger the
             * fallback.
             */
            override fun onImageLoadFailed(picasso: Picasso?, uri: Uri?, exception: Exception?) = if (newUri == uri) {
                Log.w(TAG, "Error scaling image", exception)
                onFailure()
            } else Unit

            /**
             * Falls back to the original URI, so callers still receive a photo when scaling fails.
             */
            private fun onFailure() {
                // Notify callbacks with the original image
                notifyImageResult(newUri, captured)

                onDone()
            }

            private fun onDone() {
                // Releases this listener's hold on the wrapper for newUri. It is called exactly
                // once in each success or failure path.
                picassoWrapper.dispose(this, newUri)
            }
        }
    } else throw MissingVideoCompressorException()

    /**
     * A random UUID string with no extension, used when no readable or unique name exists.
     */
    private fun createUniqueFilename(): String = UUID.randomUUID().toString()

    private fun notifyImageResult(uri: Uri, captured: Boolean) = notifyCallbacks(
            MediaResult(uri, MediaResult.Type.PHOTO, captured))
}
