/*
 * Pie series whose legend shows each slice's ChartDataPoint label, with an empty title when the
 * label is null.
 */
package com.esri.apps.androidpopups.charts

import com.telerik.widget.chart.engine.dataPoints.PieDataPoint
import com.telerik.widget.chart.visualization.pieChart.PieSeries

internal class CustomPieSeries : PieSeries() {
    override fun getLegendTitle(dataPoint: PieDataPoint?): String {
        val chartDataPoint = dataPoint?.dataItem as ChartDataPoint
        return chartDataPoint.label ?: ""
    }
}
