/*
 * Extension members that load a MediaMetadataRetriever in the background and then read typed
 * metadata from it. The getters need a data source, so callers read them inside init's callback,
 * after setDataSource has run on a pool thread. Each getter queries the retriever again on every
 * access. The parsing getters log a warning and return 0 or null for missing or unparseable values
 * instead of throwing.
 */
package com.esri.apps.androidmedia

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import com.esri.apps.concurrency.ThreadingUtils
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Sets the data source off the caller's thread and runs callback on the thread that called init;
 * a failure of setDataSource is logged and the callback still runs.
 */
fun MediaMetadataRetriever.init(context: Context, uri: Uri, callback: () -> Unit) {

    // the data source is set on a background thread, the callback is posted back to the handler's thread
    val handler = ThreadingUtils.createHandler()

    ThreadingUtils.getMultipleThreadExecutor().submit(object : Runnable {
        override fun run() {
            try {
                setDataSource(context, uri)
            } catch (e: Exception) {
                Log.w(TAG, "Failed to set data source: $uri", e)
            }
            // The post sits after the try/catch, so the callback is queued whether or not the data
            // source was set.
            handler.post(object : Runnable {
                override fun run() {
                    callback()
                }
            })
        }
    })
}

/**
 * extractMetadata returns null for an absent key, so the !! throws and the catch returns 0. A
 * non-numeric string also returns 0, which means 0 cannot tell "unknown" from a real zero length.
 */
val MediaMetadataRetriever.durationMillis: Long get() {

    val durationStr = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    return try {
        durationStr!!.toLong()
    } catch (e: Exception) {
        Log.w(TAG, "Failed to parse duration: $durationStr", e)
        0
    }
}

val MediaMetadataRetriever.firstFrame: Bitmap? get() {

    return try {
        // The time argument is in microseconds, and OPTION_CLOSEST_SYNC takes the sync frame
        // nearest to 0. Any failure returns null.
        getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    } catch (e: Exception) {
        Log.w(TAG, "Failed to get first frame", e)
        null
    }
}

val MediaMetadataRetriever.rawCreateDate: String? get() {
    return extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
}

/**
 * Returns null both when the key is absent and when parsing fails. The trailing 000Z becomes
 * +00:00, so the text after the literal dot is parsed by the Z zone field. The resulting instant
 * is then placed in a Calendar in the default time zone.
 */
val MediaMetadataRetriever.createDate: Calendar? get() {

    val date = rawCreateDate ?: return null
    return try {
        // raw value ends in ".000Z", which is turned into an explicit UTC offset before parsing
        val parsedDate = date.replace("000Z", "+00:00", ignoreCase = true)
        val formatter = SimpleDateFormat("yyyyMMdd'T'HHmmss'.'Z")
        val parsedValue = formatter.parse(parsedDate)
        Calendar.getInstance().apply { time = parsedValue }
    } catch (e: Exception) {
        Log.w(TAG, "Failed to parse create date: $date", e)
        null
    }
}

/**
 * Width, height and rotation all follow the same pattern: a null or non-numeric value becomes 0,
 * so 0 means either "unknown" or "not rotated".
 */
val MediaMetadataRetriever.width: Int get() {
    val widthStr =  extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
    return try {
        widthStr!!.toInt()
    } catch (e: Exception) {
        Log.w(TAG, "Failed to parse video width: $widthStr", e)
        0
    }
}

val MediaMetadataRetriever.height: Int get() {
    val heightStr =  extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
    return try {
        heightStr!!.toInt()
    } catch (e: Exception) {
        Log.w(TAG, "Failed to parse video height: $heightStr", e)
        0
    }
}

val MediaMetadataRetriever.rotation: Int get() {
    val rotationStr = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
    return try {
        rotationStr!!.toInt()
    } catch (e: Exception) {
        Log.w(TAG, "Failed to parse video rotation: $rotationStr", e)
        0
    }
}

val MediaMetadataRetriever.contentType: String? get() {
    return extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
}

/**
 * The simple name "MediaMetadataRetriever" is used as the log tag for every warning above.
 */
private val MediaMetadataRetriever.TAG get() = MediaMetadataRetriever::class.java.simpleName
