/*
 * Stores an offline map on device storage as a folder with an item.json describing the portal item
 * and an optional thumbnail.png. loadFromDirectory parses the JSON into a LocalPortalItem and
 * copies its fields into an immutable instance. It returns null when the JSON file is absent or
 * unreadable, while a missing thumbnail only leaves thumbnail null. create makes the folder and
 * writes both files, turning any failure into false. getMapAreaFolders and delete work on whole
 * folders and log errors instead of throwing them.
 */
package com.esri.apps.browse.models.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.esri.apps.legacy.utils.PictureUtils
import com.esri.arcgisruntime.portal.PortalItem
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Domain object for offline map when on device. Loads from local device storage and creates
 * json and thumbnail files for use later. No invalidation implemented.
 */
class LocalOfflineMap private constructor(
    val path: String,
    localPortalItem: LocalPortalItem,
    val thumbnail: Bitmap? = null
) {

    /**
     * The parsed item must carry an id; a null id throws a NullPointerException while
     * constructing, and loadFromDirectory does not catch it.
     */
    val itemId: String = localPortalItem.itemId!!
    val title: String? = localPortalItem.title
    val itemDescription: String? = localPortalItem.itemDescription
    val snippet: String? = localPortalItem.snippet
    val owner: String? = localPortalItem.owner
    val typeKeywords: List<String>? = localPortalItem.typeKeywords
    val tags: List<String>? = localPortalItem.tags
    val created: Long? = localPortalItem.created
    val modified: Long? = localPortalItem.modified

    companion object {
        private var TAG = "LocalOfflineMap"
        private const val ITEM_JSON_FILENAME = "item.json"
        private const val THUMBNAIL_FILENAME = "thumbnail.png"

        /**
         * Get a new instance of this local representation of the webmap
         */
        fun loadFromDirectory(path: String): LocalOfflineMap? {
            val localPortalItem = loadLocalPortalItem(path, ITEM_JSON_FILENAME)
            val localPortalItemThumbnail = loadLocalThumbnail(path, THUMBNAIL_FILENAME)
            // Only the JSON decides success; a thumbnail that is absent or cannot be decoded still
            // yields an instance with a null bitmap.
            return if (localPortalItem != null)
                LocalOfflineMap(path, localPortalItem, localPortalItemThumbnail) else null
        }

        private fun loadLocalPortalItem(parentDirectoryPath: String, filename: String):
                LocalPortalItem? {
            return File(parentDirectoryPath, filename).run {
                // A missing file returns null quietly, whereas read or parse errors below are
                // logged before returning null.
                if (!exists()) return null
                try {
                    val json = readText()
                    LocalPortalItem.fromJson(json)
                } catch (t: Throwable) {
                    Log.e(TAG, "loadLocalPortalItem: failed to read $filename file", t)
                    null
                }
            }
        }

        private fun loadLocalThumbnail(path: String, filename: String): Bitmap? {
            // BitmapFactory.decodeFile returns null rather than throwing when the file is absent
            // or not a decodable image.
            return BitmapFactory.decodeFile(File(path, filename).absolutePath)
        }

        /**
         * Create files on local device
         */
        fun create(directoryPath: String, webmapPortalItem: PortalItem, thumbnail: Bitmap? = null): Boolean {
            return try {
                // The mkdirs result is ignored; if the folder cannot be made, the following write
                // throws and create returns false.
                createDirectory(directoryPath)
                // Because saveToFile returns early on an existing file, re-running create keeps
                // the earlier item.json and only refreshes the thumbnail.
                createLocalPortalItemFile(directoryPath, webmapPortalItem)
                if (thumbnail != null) {
                    createLocalPortalItemThumbnail(directoryPath, thumbnail)
                }
                true
            } catch (t: Throwable) {
                Log.e(TAG, "createOnDevice: failed", t)
                false
            }
        }

        /**
         * Create map directory on local device
         */
        private fun createDirectory(path: String) = File(path).mkdirs()

        /**
         * Create file containing info from webmap portal item
         */
        @Throws(IOException::class)
        private fun createLocalPortalItemFile(offlineMapPath: String, webmapPortalItem: PortalItem) =
            webmapPortalItem.saveToFile(offlineMapPath, ITEM_JSON_FILENAME)

        /**
         * Create thumbnail from webmap portal item
         */
        private fun createLocalPortalItemThumbnail(offlineMapPath: String, thumbnail: Bitmap) =
            PictureUtils.saveBitmap(thumbnail, File(offlineMapPath, THUMBNAIL_FILENAME).absolutePath)

        suspend fun getMapAreaFolders(directoryPath: String): List<File> =
            suspendCoroutine { continuation ->
                try {
                    val parent = File(directoryPath)
                    // listFiles yields null when the path is not a readable directory;
                    // dereferencing it throws into the catch, which resumes with an empty list.
                    continuation.resume(parent.listFiles().filter { it.isDirectory })
                } catch (t: Throwable) {
                    Log.e(TAG, "getPreplannedMapAreaFolders:", t)
                    continuation.resume(emptyList<File>())
                }
            }

        fun delete(directoryPath: String) {
            try {
                // deleteRecursively reports partial failure through its ignored Boolean result
                // rather than an exception, so that case is not logged.
                File(directoryPath).deleteRecursively()
            } catch (t: Throwable) {
                Log.e(TAG, "delete:", t)
            }
        }
    }
}

/**
 * Save PortalItem model to the specified output directory, using the specified filename.
 */
@Throws(IOException::class)
private fun PortalItem.saveToFile(outputDirectoryPath: String, filename: String) {
    with(File(outputDirectoryPath, filename)) {
        // An existing file is left untouched, so the first saved item description wins.
        if (exists()) return
        toJson().let {
            Log.d("PortalItem", "saveToFile: $it")
            writeText(it) }
    }
}

/**
 * Reads indices 0 until length in order, so the list keeps the array's order, and a getString
 * failure propagates as JSONException.
 */
@Throws(JSONException::class)
internal fun JSONArray.toStringList(): List<String> =
    0.until(length())
        .map { getString(it) }
        .filter { it != null }
