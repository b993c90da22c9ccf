/*
 * Adapts a WebView SSL error handler to the common SslErrorHandler interface, passing each proceed
 * or cancel decision to the platform handler before running the matching optional callback.
 */
package com.esri.apps.androidcomponents.security

import com.esri.apps.commoncomponents.security.SslErrorHandler

class SslErrorHandlerImpl(private val sslErrorHandler: android.webkit.SslErrorHandler,
                          private val onProceed: (() -> Unit)? = null,
                          private val onCancel: (() -> Unit)? = null) : SslErrorHandler {
  override fun proceed() {
    sslErrorHandler.proceed()
    // Runs only after the platform handler has proceeded; a null callback is skipped.
    onProceed?.invoke()
  }

  override fun cancel() {
    sslErrorHandler.cancel()
    onCancel?.invoke()
  }
}
