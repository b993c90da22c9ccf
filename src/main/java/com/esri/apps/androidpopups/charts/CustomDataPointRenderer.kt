/*
 * Draws point indicators as fixed-size circles, each filled with its own color taken in order from
 * the palette family named CustomIndicator.
 */
package com.esri.apps.androidpopups.charts

import android.graphics.Canvas
import android.util.Log
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.SphericalDataPointIndicatorRenderer
import com.telerik.widget.chart.visualization.common.ChartSeries
import com.telerik.widget.palettes.ChartPalette

class CustomDataPointRenderer(owner: ChartSeries) : SphericalDataPointIndicatorRenderer(owner) {
    var colors: List<Int>? = null

    /**
     * Position in colors for the next indicator; it is reset at the start of each drawing pass so
     * the first point gets the first color.
     */
    private var indicatorsCount = 0

    override fun applyPalette(palette: ChartPalette?) {
        super.applyPalette(palette)

        // If the palette or that family is missing, the previous colors are kept.
        palette?.entriesForFamily("CustomIndicator")?.map { it.fill }?.let { colors = it }
    }

    override fun drawDataPointIndicators(canvas: Canvas?) {
        indicatorsCount = 0
        super.drawDataPointIndicators(canvas)
    }

    override fun drawDataPointIndicator(canvas: Canvas?, centerX: Float, centerY: Float) {
        val colors = this.colors
        if (colors != null) {
            val radius = 15f
            // The fill color advances one entry per indicator, and the stroke paint then outlines
            // the same circle.
            pointIndicatorPaint.color = colors[indicatorsCount++]

            canvas?.drawCircle(centerX, centerY, radius, pointIndicatorPaint)
            canvas?.drawCircle(centerX, centerY, radius, pointIndicatorStrokePaint)
        } else {
            Log.e("CustomDataPointRenderer", "drawDataPointIndicator: colors list is null!")
        }
    }
}
