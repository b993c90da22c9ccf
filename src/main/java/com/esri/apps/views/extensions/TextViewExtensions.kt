/*
 * Copies a TextView's text to the clipboard, and does nothing if the context or clipboard manager
 * is null.
 */
package com.esri.apps.views.extensions

import android.widget.TextView
import com.esri.apps.androidcore.context.clipboardManager
import com.esri.apps.androidcore.util.copyToClipboard

inline fun TextView.copyTextToClipboard() {
    context?.let { ctx -> ctx.clipboardManager?.let { m -> m.copyToClipboard(text) } }
}
