package com.esri.apps.androidcomponents.filecontent

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.support.media.ExifInterface
import android.util.Log
import com.esri.apps.commoncomponents.scale
import com.esri.apps.commoncomponents.swap
import com.esri.apps.concurrency.ThreadingUtils
import com.esri.apps.legacyconcurrency.ListenableFutureTask
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.google.common.io.Files
import java.io.File
import java.util.Calendar

/**
 * Extension that finds the "_display_name" of the file associated with this Uri.
 */
fun Uri.getFilename(context: Context): String? {
  // The cursor is declared outside the try so the finally block can close it even when the query
  // or a read throws.
  var cursor: Cursor? = null
  return try {
    cursor = getCursor(context, MediaStore.MediaColumns.DISPLAY_NAME)
    cursor.moveToFirst()
    cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
  } catch (e: Exception) {
    // Any failure, including a null cursor, an empty result or a missing column, is reported as
    // null rather than thrown.
    null
  } finally {
    cursor?.close()
  }
}

/**
 * Extension that returns the filename without the extension associated with this Uri.
 */
fun Uri.getFilenameWithoutExtension(context: Context): String? {
  val filename = getFilename(context)
  return if (filename != null) Files.getNameWithoutExtension(filename) else null
}

/**
 * Extension that returns the extension of the filename associated with this Uri.
 */
fun Uri.getExtension(context: Context): String? {
  val filename = getFilename(context)
  return if (filename != null) File(filename).extension else null
}

/**
 * Extension that returns the last modified date of the file associated with this Uri.
 */
fun Uri.getLastModifiedDate(context: Context): Calendar? {
  var cursor: Cursor? = null
  return try {
    // The provider is asked for a "last_modified" column by name; if it does not supply one, the
    // read fails and null is returned.
    cursor = getCursor(context, "last_modified")
    cursor.moveToFirst()
    val dateModified = cursor.getLong(cursor.getColumnIndex("last_modified"))
    Calendar.getInstance().apply {
      // The stored value is taken as milliseconds since the epoch.
      timeInMillis = dateModified
    }
  } catch (e: Exception) {
    null
  } finally {
    cursor?.close()
  }
}

/**
 * Extension that returns the size of the file associated with this Uri.
 */
fun Uri.getFileSize(context: Context): Long? {
  var cursor: Cursor? = null
  return try {
    cursor = getCursor(context, MediaStore.MediaColumns.SIZE)
    cursor.moveToFirst()
    cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE))
  } catch (e: Exception) {
    null
  } finally {
    cursor?.close()
  }
}

/**
 * Extension that returns a pair of the scaled image dimensions corrected for potential rotations
 */
fun Uri.getScaledImageDimensions(contentResolver: ContentResolver, maxImageSize: Int): ListenableFuture<Pair<Int, Int>?> {
  val listenableFutureTaskCallable = ListenableFutureTask.Callable<Pair<Int, Int>?>()
  val listenableFutureTask = ListenableFutureTask(listenableFutureTaskCallable)

  try {
    ThreadingUtils.getMultipleThreadExecutor().submit {
      try {
      // The stream opened here is closed once the EXIF data has been read.
      val exifInterface = contentResolver.openInputStream(this).use { ExifInterface(it) }

      val imageWidthDefaultValue = 0
      val imageHeightDefaultValue = 0

      val imageWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, imageWidthDefaultValue)
      val imageHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, imageHeightDefaultValue)

      // If we cannot get the image dimensions, we cannot rotate the image
      if (imageWidth > 0 && imageHeight > 0) {
        // A missing orientation tag defaults to 1, which matches neither rotation below, so the
        // dimensions are not swapped.
        val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        val isLandscape = orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270

        var scaledDimensions = Pair(imageWidth, imageHeight).scale(maxImageSize, true)
        // A 90 or 270 degree rotation displays the image on its side, so width and height are
        // swapped after scaling, e.g. 400x300 becomes 300x400.
        scaledDimensions = (if (isLandscape) scaledDimensions.swap() else scaledDimensions)
        listenableFutureTaskCallable.set(scaledDimensions)
      } else {
        listenableFutureTaskCallable.set(null)
      }
      // The callable holds the result or null, so running the task completes the future with that
      // value.
      listenableFutureTask.run()
      } catch (e: Exception) {
        listenableFutureTask.setException(e)
      }
    }
  } catch (e: Exception) {
    // Only a failure to submit the work lands here; exceptions inside the submitted block do not
    // reach this handler.
    Log.e("UriExtensions", "Error getting InputStream from Uri", e)
    listenableFutureTask.setException(e)
  }
  return listenableFutureTask
}

/**
 * Extension that returns a Cursor for the requested column.
 */
fun Uri.getCursor(context: Context, columnName: String): Cursor {
  val contentResolver = context.contentResolver
  val uri = this
  val projection = listOf(columnName).toTypedArray()
  val selection = null
  val selectionArgs = null
  val sortOrder = null
  // Callers must close the returned cursor; with no selection, every matching row is returned.
  return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
}

fun Uri.getMimeType(context: Context): String? = context.contentResolver.getType(this)

fun Uri.isEquivalent(other: Uri): Boolean =
    this.compareTo(other) == 0 ||
        (sameSchemeAs(other) && sameHostAs(other) && port == other.port && path == other.path)

private fun Uri.sameSchemeAs(other: Uri): Boolean {
  val thisProtocol = scheme?.toLowerCase()
  val otherProtocol = other.scheme?.toLowerCase()

  // Any two schemes starting with "http", such as http and https, count as the same, and so do two
  // schemes that both do not.
  return (thisProtocol == otherProtocol) ||
      (this.scheme?.startsWith("http", ignoreCase = true) == other.scheme?.startsWith("http", ignoreCase = true))
}

private fun Uri.sameHostAs(other: Uri): Boolean {
  val thisHost = this.host?.toLowerCase()
  val otherHost = other.host?.toLowerCase()

  return thisHost == otherHost
}
