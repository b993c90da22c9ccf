/*
 * Helpers for naming files and sharing them. On a directory, getUniqueFilename finds the extension
 * from a MIME type or from the given name. It then passes the name to getUniqueFilenameCommon,
 * which adds a " (n)" counter until nothing in the directory clashes. Other helpers build a
 * FileProvider content Uri, add a suffix to a name or swap its extension.
 */
package com.esri.apps.androidcomponents.filecontent

import android.content.Context
import android.net.Uri
import android.support.v4.content.FileProvider
import android.webkit.MimeTypeMap

import com.esri.apps.androidcomponents.R
import com.google.common.io.Files

import java.io.File

/**
 * MimeTypeMap returns null for an unknown type, and the result then has no extension.
 */
fun File.getUniqueFilename(desiredFilename: String, contentType: String): String {
    val nameWithoutExtension = Files.getNameWithoutExtension(desiredFilename)
    val mimeTypeMap = MimeTypeMap.getSingleton()
    val extension = mimeTypeMap.getExtensionFromMimeType(contentType)
    return getUniqueFilenameCommon(nameWithoutExtension, extension)
}

fun File.getUniqueFilename(desiredFilenameWithExtension: String): String {
    val nameWithoutExtension = Files.getNameWithoutExtension(desiredFilenameWithExtension)
    val extension = Files.getFileExtension(desiredFilenameWithExtension)
    return getUniqueFilenameCommon(nameWithoutExtension, extension)
}

/**
 * The authority comes from a string resource. FileProvider throws IllegalArgumentException when
 * the file is outside its configured paths.
 */
fun File.getContentUri(context: Context): Uri? {
    return FileProvider.getUriForFile(context, context.getString(R.string.eaf_file_provider_authority), this)
}

/**
 * The result holds only the name, with no parent; for example photo.jpg with suffix _thumb becomes
 * photo_thumb.jpg.
 */
fun File.getNameWithSuffix(suffix: String): File {
    return File("$nameWithoutExtension$suffix${if (extension.isEmpty()) "" else "."}$extension")
}

/**
 * For example photo.jpg with png gives photo.png, and with an empty string gives photo.
 */
fun File.switchExtension(newExtension: String): File {
    return File("$nameWithoutExtension${if (newExtension.isEmpty()) "" else "."}$newExtension")
}

/**
 * Throws IllegalArgumentException unless the receiver is a directory.
 */
private fun File.getUniqueFilenameCommon(desiredFilenameWithoutExtension: String, extension: String?): String {
    if (!isDirectory) {
        throw IllegalArgumentException("File must be a directory")
    }

    // Keeps base names of files with the same extension whose names start with the desired name,
    // ignoring case. A null listing counts as no files.
    val conflictingFilesCount = listFiles()?.filter { it.isFile && it.extension == (extension ?: "") && it.name.startsWith(desiredFilenameWithoutExtension, true) }?.map { it.nameWithoutExtension } ?: emptyList()

    var attemptedFilenameWithoutExtension = desiredFilenameWithoutExtension
    var i = 0
    // Matches exactly, so if report and report (1) exist, the result is report (2).
    while (conflictingFilesCount.any { it == attemptedFilenameWithoutExtension }) {
        i++
        attemptedFilenameWithoutExtension = "$desiredFilenameWithoutExtension ($i)"
    }

    return if (extension != null) "$attemptedFilenameWithoutExtension.$extension" else attemptedFilenameWithoutExtension
}
