package com.esri.apps.androidcore.util

import android.content.ClipData
import android.content.ClipboardManager

/**
 * Copies the given [text] to the System clipboard.
 */
fun ClipboardManager.copyToClipboard(text: CharSequence?) {
    // The clip label is fixed; only the text varies.
    primaryClip = ClipData.newPlainText("text", text)
}
