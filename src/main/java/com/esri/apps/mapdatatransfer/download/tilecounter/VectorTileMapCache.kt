package com.esri.apps.mapdatatransfer.download.tilecounter

import android.net.Uri
import com.esri.apps.core.logError
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import kotlin.math.abs

/**
 * Caches one tile map file per style URI under cacheDirectoryPath; every failure is logged or
 * swallowed and reported as null or as a skipped write, never thrown.
 */
internal class VectorTileMapCache(
    private val cacheDirectoryPath: String
) {
    /**
     * Get tile map file content for a style associated with the vector tile layer.
     */
    fun get(layer: ArcGISVectorTiledLayer): VectorTileMap? {
        val cacheFilePath = getCacheFilePath(layer)
        if (cacheFilePath != null) {
            val file = File(cacheFilePath)
            if (!file.exists()) {
                return null;
            }

            try {
                // Read content to string
                FileReader(file).use { reader ->
                    val s = reader.readText();
                    // The text read back is converted to bytes with the platform default charset,
                    // the same one FileWriter uses when writing.
                    val bytes = s.toByteArray();
                    return VectorTileMap(bytes);
                }
            }
            catch (e: Throwable){
                logError(this, "get: error reading tile map file ($cacheFilePath)", e)
            }
        }
        return null;
    }

    /**
     * Add (or replace) tile map file content for a style associated with the vector tile layer.
     */
    fun add(layer: ArcGISVectorTiledLayer, data: String) {
        val cacheFilePath = getCacheFilePath(layer);
        if (cacheFilePath != null) {
            // If the directory cannot be created, nothing is written and the caller is not told.
            if (!createCacheDirectory()) {
                return;
            }

            val file = File(cacheFilePath);
            // An existing file that cannot be deleted is kept as is, so a stale map can still be
            // served by get.
            if (!deleteFileIfExists(file)) {
                return;
            }

            writeDataToFile(data, file);
        }
    }

    private fun createCacheDirectory(): Boolean {
        val cacheDirectory = File(cacheDirectoryPath);
        if (cacheDirectory.exists()) {
            return true;
        }

        try {
            return cacheDirectory.mkdirs();
        }
        catch (e: Throwable) {
            logError(this, "Error creating vector tile map cache directory ($cacheDirectoryPath)", e);
        }

        return false;
    }

    private fun deleteFileIfExists(file: File): Boolean {
        if (!file.exists()) {
            return true;
        }

        return try { file.delete() } catch(_: Throwable) { false }
    }

    private fun writeDataToFile(data: String, file: File) {
        try {
            // The cache file is deleted on normal JVM exit, so entries last only for the current
            // process.
            file.deleteOnExit();
            FileWriter(file).use { writer ->
                writer.write(data);
            }
        }
        catch (e: Throwable) {
            logError(this, "Error writing tile map to file (${file.absolutePath})", e);
        }
    }

    private fun getCacheFilePath(cacheFilePathLayer: ArcGISVectorTiledLayer): String? {
        val tileMapUri = cacheFilePathLayer.tileMapUri;
        if (tileMapUri != null) {
            val fileName = getCacheFileName(tileMapUri);
            if (fileName != null) {
                return cacheDirectoryPath + File.separator + fileName;
            }
        }
        return null;
    }

    /**
     * Different URIs can produce the same name, since XOR of hash codes can collide and equal
     * segments cancel out, so one entry may replace another.
     */
    private fun getCacheFileName(uri: Uri) : String {
        if (uri.host != null) {
            // Use a kind of 'hash' of the uri to create a simple file name (host and path segments must be combined to give a unique result!)
            var hash = uri.host.hashCode();
            for (segment in uri.pathSegments) {
                hash = hash xor segment.hashCode();
            }

            // abs keeps the name free of a minus sign, but abs(Int.MIN_VALUE) stays negative.
            return abs(hash).toString() + ".tilemap";
        }
        else {
            // Use a constant file name when the uri has no host
            return "unknown.tilemap";
        }
    }
}
