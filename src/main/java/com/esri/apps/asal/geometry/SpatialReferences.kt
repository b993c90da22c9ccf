/*
 * Holds the WGS84 and Web Mercator references globally: constructing any subclass stores them in
 * companion fields, and reading either before that throws AsalNotInitializedException.
 */
package com.esri.apps.asal.geometry

import com.esri.apps.asal.AsalNotInitializedException

abstract class SpatialReferences protected constructor(
    wgs84: SpatialReference,
    webMercator: SpatialReference
) {

    /**
     * Each new instance overwrites the shared values, so the last constructed subclass decides
     * what every caller sees.
     */
    init {
        _wgs84 = wgs84
        _webMercator = webMercator
    }

    companion object {
        private var _wgs84: SpatialReference? = null
        val wgs84: SpatialReference
            get() = _wgs84 ?: throw AsalNotInitializedException()

        private var _webMercator: SpatialReference? = null
        val webMercator: SpatialReference
            get() = _webMercator ?: throw AsalNotInitializedException()
    }
}
