package com.esri.apps.commoncomponents.http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Checks if the url answers a request without an exception.
 *
 * @param url request url.
 */
suspend fun isUrlReachable(url: String): Boolean {
    // A new client is built on every call.
    val client = OkHttpClient()
    val request = Request.Builder().url(url).build()

    return try {
        withContext(Dispatchers.IO) {
            // Any response counts as reachable, including error status codes; the response is not
            // closed.
            client.newCall(request).execute()
        }
        true
    } catch (ex: Exception) {
        false
    }
}
