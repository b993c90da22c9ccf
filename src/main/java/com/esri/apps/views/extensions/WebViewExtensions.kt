/*
 * Loads an HTML string as UTF-8, with no base URL and no history URL.
 */
package com.esri.apps.views.extensions

import android.webkit.WebView
import kotlin.text.Charsets

inline fun WebView.loadData(data: String?) {
    loadDataWithBaseURL(null, data, "text/html", Charsets.UTF_8.toString(), null)
}
