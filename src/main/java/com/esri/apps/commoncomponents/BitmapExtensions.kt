package com.esri.apps.commoncomponents

import android.graphics.Bitmap
import android.graphics.Matrix

import java.io.ByteArrayOutputStream
import java.io.OutputStream

/**
 * Writes the bitmap to a given [OutputStream].
 *
 * @param outputStream OutputStream which will receive the bitmap.
 * @param contentType image content type.
 * @param quality compression quality.
 * @return the contentType to be written into the http header.
 */
fun Bitmap.loadIntoOutputStream(outputStream: OutputStream, contentType: String? = null, quality: Int = 100) : String {
    // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0 rather than failing
    // inside compress.
    val validQuality = quality.coerceIn(0, 100)
    // Null or unknown types fall back to JPEG, so the throwing branch below is never reached.
    val accountedContentType = filterContentType(contentType)
    when (accountedContentType) {
        "image/png" -> compress(Bitmap.CompressFormat.PNG, validQuality, outputStream)
        "image/webp" -> compress(Bitmap.CompressFormat.WEBP, validQuality, outputStream)
        "image/jpeg" -> compress(Bitmap.CompressFormat.JPEG, validQuality, outputStream)
        else -> throw RuntimeException("Unsupported content type")
    }
    // Returns the type actually used, which may differ from the requested one.
    return accountedContentType
}

/**
 * Filters the content type.
 *
 * @return contentType.
 */
fun Bitmap.filterContentType(contentType: String?) : String {
    return when (contentType) {
        "image/png" -> contentType
        "image/webp" -> contentType
        else -> "image/jpeg"
    }
}

/**
 * Returns a copy of this bitmap rotated by [angle].
 */
fun Bitmap.rotate(angle: Int) : Bitmap {
    // A zero angle returns this same instance instead of a copy, so callers must not recycle the
    // result separately.
    if (angle == 0)
        return this
    val matrix = Matrix()
    matrix.apply { postRotate(angle.toFloat()) }
    // The true flag filters pixels, smoothing edges for angles that are not multiples of 90.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Returns the bitmap converted to byte array.
 */
fun Bitmap.toByteArray() : ByteArray? {
    val byteArrayOutputStream = ByteArrayOutputStream()
    // Always JPEG at full quality, so any alpha channel is lost.
    compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    return byteArrayOutputStream.toByteArray()
}
