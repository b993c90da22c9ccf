/*
 * Contract for an Observer that publishes heading values on a stream, with an adjustable update
 * tolerance.
 */
package com.esri.apps.location.heading

import com.esri.apps.core.Observer
import com.esri.apps.stream.Stream

interface HeadingObserver : Observer {
    val headingStream: Stream<Double>
    var headingUpdateTolerance: Float

    override fun startObserving()

    override fun stopObserving()
}
