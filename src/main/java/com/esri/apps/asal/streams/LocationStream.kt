package com.esri.apps.asal.streams

import com.esri.apps.asal.location.Location
import com.esri.apps.stream.SynchronousWritableStream

/**
 * Exposes new location data as a [SynchronousWritableStream].
 */
class LocationStream: SynchronousWritableStream<Location>()
