package com.esri.apps.authenticationui

import android.net.Uri

/**
 * Only the scheme is stripped, so "arcgis.com" still matches; any other host prefix, such as a
 * subdomain, returns false.
 */
internal fun Uri.isAGOL(): Boolean {
    val uriString = this.toString()
        .replace("https://", "")
        .replace("http://", "")
        .replace("www://", "")

    return uriString.startsWith("arcgis.com", ignoreCase = true)
}
