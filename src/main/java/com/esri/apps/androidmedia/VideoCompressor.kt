package com.esri.apps.androidmedia

import android.net.Uri
import com.esri.arcgisruntime.concurrent.ListenableFuture
import java.io.File

/**
 * Abstracts away the work of compressing videos.
 *
 */
interface VideoCompressor {

    /**
     * Compress the video reference by [uri]. The implementation is free to ignore the compression
     * if the original video does not reference a large file or otherwise does not warrant
     * compression before being returned to the user's calling activity.
     *
     */
    fun compress(uri: Uri) : ListenableFuture<Uri>

    /**
     * The destination path that a compressed video will be written to, or the path where an
     * unmodified video will be written to if the original video doesn't need to be compressed.
     *
     */
    val destinationDir: File

    /**
     * Max size allowed before requiring compression. Defaults to 8MiB.
     *
     */
    val maxUncompressedBytes : Long get() = 8_388_608 // 8 * 1024 * 1024
}
