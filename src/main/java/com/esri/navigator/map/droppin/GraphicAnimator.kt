package com.esri.navigator.map.droppin

import com.esri.apps.asal.PointConverter
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.PointBuilder
import com.esri.arcgisruntime.mapping.view.Graphic

/**
 * Lets you modify the values related to an animation
 */
class GraphicAnimator(
    private val graphic: Graphic,
    private val pointConverter: PointConverter
) {
    // Moves the graphic on screen vertically by translationY times its original screen y
    fun setTranslateY(translationY: Float) {
        // Reads the stored start point, not the current geometry, so each frame scales from the
        // original position rather than compounding.
        val screenPoint = pointConverter.mapToScreen(point)
        val y = screenPoint.y.toFloat()
        val x = screenPoint.x.toFloat()
        val point = pointConverter.screenToMap(
            android.graphics.Point(
                x.toInt(),
                ((y - 0f) * translationY + y).toInt()
            )
        )
        graphic.geometry = point
    }

    /**
     * A copy of the initial geometry, taken before any animation frame moves the graphic.
     */
    var point: Point = PointBuilder(graphic.geometry as Point).toGeometry()
}
