package com.esri.apps.commonruntime

import com.esri.arcgisruntime.io.JsonEmbeddedException

/**
 * Returns true if this [Throwable] is of type [JsonEmbeddedException] and its [message] contains the string word "permission"
 *
 */
fun Throwable.isJsonEmbeddedExceptionWithPermissionMessage(): Boolean {
    // Case-sensitive match, so "Permission" with a capital letter does not match.
    return (this is JsonEmbeddedException) && message?.contains("permission") == true
}
