/*
 * Holds the outcome of a media request. The private primary constructor lets only the two public
 * ones build instances: a success carries a uri, type and captured flag, and a failure carries an
 * error type and message.
 */
package com.esri.apps.androidmedia

import android.net.Uri

class MediaResult private constructor(
    val isSuccess: Boolean,
    val data: Uri?,
    val type: Type?,
    val captured: Boolean,
    val errorType: ErrorType?,
    val errorMessage: String?) {

    enum class Type {
        PHOTO, VIDEO, AUDIO
    }

    enum class ErrorType {
        PERMISSIONS, COMPRESSION, OTHER
    }

    constructor(data: Uri, type: Type, captured: Boolean) : this(true, data, type, captured, null, null)
    constructor(errorType: ErrorType, errorMessage: String) : this(false, null, null, false, errorType, errorMessage)
}
