/*
 * Builds legend entries for a line chart from its first series: one item per categorical data
 * point, titled by its category and colored with the matching indicator color, so legend and point
 * colors line up by index.
 */
package com.esri.apps.androidpopups.charts

import com.telerik.android.common.ObservableCollection
import com.telerik.widget.chart.engine.dataPoints.CategoricalDataPoint
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.LineSeries
import com.telerik.widget.primitives.legend.LegendInfoProvider
import com.telerik.widget.primitives.legend.LegendItem

internal class LineChartLegendInfoProvider(private val chartView: RadCartesianChartView) : LegendInfoProvider {
    override fun getLegendInfos(): ObservableCollection<LegendItem> {
        val series = chartView.series[0] as LineSeries
        // This is null when the series uses another renderer or no palette has set colors; each
        // item then gets fill color 0.
        val colors = (series.dataPointIndicatorRenderer as? CustomDataPointRenderer)?.colors

        return ObservableCollection<LegendItem>().apply {
            addAll(series.model().dataPoints()
                    .filterIsInstance<CategoricalDataPoint>()
                    .mapIndexed { index, categoricalDataPoint ->
                        LegendItem().apply {
                            title = categoricalDataPoint.category.toString()
                            fillColor = colors?.get(index) ?: 0
                        }
                    })
        }
    }
}
