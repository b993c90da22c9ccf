/*
 * Reads min and max scale from either a layer or a sublayer through the shared content type; any
 * other content kind throws RuntimeException.
 */
package com.esri.apps.commonruntime.layer

import com.esri.arcgisruntime.layers.ArcGISSublayer
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.layers.LayerContent

val LayerContent.minScale: Double? get() = when (this){
    is Layer -> minScale
    is ArcGISSublayer -> minScale
    else -> throw RuntimeException()
}

val LayerContent.maxScale: Double? get() = when (this){
    is Layer -> maxScale
    is ArcGISSublayer -> maxScale
    else -> throw RuntimeException()
}
