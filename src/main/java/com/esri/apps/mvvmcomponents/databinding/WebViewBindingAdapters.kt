/*
 * Binds a nullable string to a WebView's content through a data-binding attribute.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.webkit.WebView
import com.esri.apps.views.extensions.loadData

@BindingAdapter("bind:data")
fun bindData(webView: WebView, text: String?) {
    webView.loadData(text)
}
