package com.esri.apps.asalcomponents.map.viewpoint.operations

import android.util.Log
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

/**
 * Zooms out a specified amount, then over, then back in a specified amount.
 *
 * @property jumpScaleDelta amount to zoom out, then bring back in, e.g. 20000 if the current
 *          scale is 10000, we will zoom out to scale 30000, then back in to 10000
 *
 * @see JumpPanOperation.IndividualOperation
 */
internal class JumpPanOperation(
    private val jumpScaleDelta: Double = 20000.0,
    private val scaleAnimationDurationMillis: Long = 500,
    private val panAnimationDurationMillis: Long = 1500
): ViewpointRequestOperation {

    override suspend fun execute(request: ViewpointRequest, viewpointOwner: ViewpointOwner): Boolean {
        Log.d("JumpPanOperation", "show()")
        // Read before any movement so the final zoom-in returns to the scale the user was at.
        val currentViewpointScale = viewpointOwner.currentViewpoint.targetScale

        return IndividualOperation(
            geometry = request.geometry,
            viewpointOwner = viewpointOwner,
            originalScale = currentViewpointScale,
            jumpScale = currentViewpointScale + jumpScaleDelta,
            scaleAnimationDurationMillis = scaleAnimationDurationMillis,
            panAnimationDurationMillis = panAnimationDurationMillis
        ).show()
    }

    /**
     * Zooms out to [jumpScale], pans to the center of [geometry], then zooms back in to
     * [originalScale].
     */
    private class IndividualOperation(
        private val geometry: Geometry,
        private val viewpointOwner: ViewpointOwner,
        private val originalScale: Double,
        private val jumpScale: Double,
        private val scaleAnimationDurationMillis: Long,
        private val panAnimationDurationMillis: Long
    ) {

        /**
         * Steps run in order and stop at the first failure, leaving the map wherever that step
         * left it.
         */
        suspend fun show(): Boolean {
            if (!performZoomOut()) return false
            if (!performPan()) return false
            return performZoomIn()
        }

        private suspend fun performZoomOut(): Boolean {
            return viewpointOwner.setViewpoint(ViewpointConfig(
                    scale = jumpScale
                ), scaleAnimationDurationMillis
            )
        }

        private suspend fun performPan(): Boolean {
            return viewpointOwner.setViewpoint(ViewpointConfig(
                scale = jumpScale,
                center = geometry.extent.center
            ), panAnimationDurationMillis)
        }

        private suspend fun performZoomIn(): Boolean {
            return viewpointOwner.setViewpoint(ViewpointConfig(
                    scale = originalScale,
                    center = geometry.extent.center
                ), scaleAnimationDurationMillis)
        }

    }

}
