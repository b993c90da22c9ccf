/*
 * Returns a copy of the receiver in which every case-insensitive occurrence of textToBold is bold,
 * leaving the receiver untouched.
 */
package com.esri.apps.androidcomponents.strings

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan

fun SpannableString.bold(textToBold: String): SpannableString {
    val spannable = SpannableString(this)
    val str = spannable.toString()
    var startIndex: Int = str.indexOf(textToBold, 0, true)
    // An empty search text is skipped, since it would match at every index. Searching resumes at
    // endIndex, so matches never overlap: "aaa" with "aa" bolds only 0..2.
    while (textToBold.isNotEmpty() && startIndex in 0..(spannable.length - 1)) {
        val endIndex = startIndex + textToBold.length
        spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)

        startIndex = str.indexOf(textToBold, endIndex, true)
    }
    return spannable
}
