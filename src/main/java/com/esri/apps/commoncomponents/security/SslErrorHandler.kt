/*
 * Declares the two answers to an SSL error: cancel or proceed.
 */
package com.esri.apps.commoncomponents.security

interface SslErrorHandler {
    fun cancel()

    fun proceed()
}
