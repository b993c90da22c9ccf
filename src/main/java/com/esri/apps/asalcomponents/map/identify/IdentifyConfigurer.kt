/*
 * Runs one identify at a time at a screen point and reports the outcome through two events.
 * requestIdentify cancels any pending operation, builds a fresh one from the supplied factory and
 * keeps it as current. On success, the two mapping functions turn the touch results into an
 * IdentifyResult, which is raised on the success event. On failure, the error is logged and, if it
 * is not null, raised on the error event. Both callbacks clear the current operation.
 */
package com.esri.apps.asalcomponents.map.identify

import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.asal.map.MapLayer
import com.esri.apps.commonruntime.map.IdentifyOperation
import com.esri.apps.core.logError
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl

/**
 * @suppress
 */
internal class IdentifyConfigurer(
    private val createIdentifyOperation: () -> IdentifyOperation,
    private val maxResultCount: Int,
    private val createIdentifiedMapLayerElements: (IdentifyOperation.TouchResults) -> Map<MapLayer, List<MapElement.Feature>>,
    private val createIdentifiedMapGraphics: (IdentifyOperation.TouchResults) -> Map<MapGraphics, List<MapElement.Graphic>>,
    private val identifyTolerance: Double = 22.0,
) {

    private var currentIdentifyOperation: IdentifyOperation? = null

    private val _identifySuccessEvent = RaisableEventImpl<IdentifyResult>()
    val identifySuccessEvent: Event<IdentifyResult> = _identifySuccessEvent

    private val _identifyErrorEvent = RaisableEventImpl<Throwable>()
    val identifyErrorEvent: Event<Throwable> = _identifyErrorEvent

    fun requestIdentify(screenCoordinates: IdentifyResult.ScreenCoordinates) {
        // The previous operation is cancelled before it is replaced, so only the latest request is
        // held as current.
        currentIdentifyOperation?.cancel(true)
        val identify = createIdentifyOperation()
        currentIdentifyOperation = identify
        // The point is passed as an x to y pair measured from the map view's top-left, and the
        // tolerance defaults to 22.0 unless the constructor overrides it.
        identify.identify(
            screenCoordinates.x to screenCoordinates.y,
            identifyTolerance,
            maxResultCount,
            false,
            false,
            { results ->
                onIdentifySuccess(results = results, screenCoordinates = screenCoordinates)
            },
            ::onIdentifyFailure)
    }

    fun cancelIdentify() {
        currentIdentifyOperation?.cancel(true)
    }

    private fun onIdentifySuccess(
        results: IdentifyOperation.TouchResults,
        screenCoordinates: IdentifyResult.ScreenCoordinates
    ) {
        _identifySuccessEvent.raise(this, IdentifyResult(
            mapLayerResults = createIdentifiedMapLayerElements(results),
            mapGraphicResults = createIdentifiedMapGraphics(results),
            screenCoordinates = screenCoordinates
        ))
        currentIdentifyOperation = null
    }

    private fun onIdentifyFailure(e: Throwable?) {
        logError(this, "Error identifying", e)
        // A null throwable is still logged but raises no error event.
        e?.also {
            _identifyErrorEvent.raise(this, it)
        }
        currentIdentifyOperation = null
    }
}
