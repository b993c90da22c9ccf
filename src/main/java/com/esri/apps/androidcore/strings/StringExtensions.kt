/*
 * Adds String helpers: a Guava MD5 digest, and HTML stripping that returns the input unchanged on
 * failure.
 */
package com.esri.apps.androidcore.strings

import android.text.Html
import com.google.common.hash.Hashing
import java.nio.charset.Charset
import kotlin.text.Charsets

fun String.md5(charset: Charset = Charsets.UTF_8): String {
    // Guava's HashCode.toString yields lowercase hex.
    return Hashing.md5().newHasher().putString(this, charset).hash().toString()
}

fun String.stripHtml(): String {
    return try {
        Html.fromHtml(this).toString()
    } catch (t: Throwable) {
        null
    } ?: this
}
