package com.esri.apps.androidlocation.heading

import com.esri.apps.stream.SynchronousWritableStream

/**
 * Updates contain the device heading in degrees from North or emit NaN when
 * no longer listening for updates.
 */
class HeadingStream : SynchronousWritableStream<Double>()
