/*
 * Data-binding adapters that populate Telerik bar, line and pie chart views from ChartData, and
 * that hand a legend source to the chart's view model. The bar and line adapters share
 * getValueAxisLabelFormat for value-axis labels. The pie adapter filters out non-positive points
 * before building slices. The legend adapters defer their assignment through the view's message
 * queue.
 */
package com.esri.apps.androidpopups.charts

import android.databinding.BindingAdapter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View

import com.esri.apps.legacy.utils.StringUtils
import com.esri.apps.legacy.utils.UiUtils
import com.telerik.android.common.Util
import com.telerik.widget.chart.engine.axes.common.AxisLabelFitMode
import com.telerik.widget.chart.engine.axes.common.AxisPlotMode
import com.telerik.widget.chart.engine.databinding.DataPointBinding
import com.telerik.widget.chart.visualization.cartesianChart.CartesianChartGrid
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView
import com.telerik.widget.chart.visualization.cartesianChart.axes.CategoricalAxis
import com.telerik.widget.chart.visualization.cartesianChart.axes.LinearAxis
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.BarSeries
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.LineSeries
import com.telerik.widget.chart.visualization.common.ChartSeries
import com.telerik.widget.chart.visualization.common.PresenterCollection
import com.telerik.widget.chart.visualization.common.RadChartViewBase
import com.telerik.widget.chart.visualization.pieChart.RadPieChartView
import com.telerik.widget.chart.visualization.pieChart.SliceStyle

@BindingAdapter("bind:barChartData", "bind:barChartOrientation")
fun bindBarChartData(
    chartView: RadCartesianChartView,
    chartData: ChartData,
    isHorizontal: Boolean
) {
    // This series is created only to read its palette family; the palette is sized to the point
    // count, giving one entry per bar.
    val series = BarSeries()
    val palette = PaletteUtils.createPalette(series.paletteFamily(), chartData.dataPoints.count())
    chartView.setPalette(palette)
    for (dataPoint in chartData.dataPoints) {
        // Each data point becomes its own BarSeries holding a single point, so every bar is a
        // separate series with a legend title taken from its label.
        chartView.series.add(BarSeries().apply {
            categoryBinding = object : DataPointBinding() {
                override fun getValue(o: Any): Any? {
                    return (o as ChartDataPoint).label
                }
            }
            valueBinding = object : DataPointBinding() {
                override fun getValue(o: Any): Any? {
                    return (o as ChartDataPoint).value
                }
            }
            setData(arrayListOf(dataPoint))
            legendTitle = dataPoint.label
        })
    }

    val verticalAxis = LinearAxis().apply {
        labelSize = 24f
        // The format is "%.0f" when the data range passes ±100 (for example, min -5 and max 250),
        // and null otherwise, which leaves the axis default in place.
        val labelFormat = getValueAxisLabelFormat(chartData)
        if (StringUtils.isNotEmpty(labelFormat)) {
            setLabelFormat(labelFormat)
        }
    }
    val horizontalAxis = CategoricalAxis().apply {
        showLabels = false
    }
    // When horizontal, the value (Linear) axis is placed horizontally and the categorical axis
    // vertically, so the local names describe the vertical layout. The value-axis label fit mode
    // also differs between the two orientations.
    if (isHorizontal) {
        chartView.horizontalAxis = verticalAxis
        chartView.verticalAxis = horizontalAxis
        verticalAxis.labelFitMode = AxisLabelFitMode.ROTATE
    } else {
        chartView.horizontalAxis = horizontalAxis
        chartView.verticalAxis = verticalAxis
        verticalAxis.labelFitMode = AxisLabelFitMode.MULTI_LINE
    }

    val grid = CartesianChartGrid().apply {
        lineThickness = 1f
    }
    // The dash lengths are 3 dip and 2 dip, converted to pixels; they are applied to the grid
    // lines that run along the value axis in each orientation.
    val dashes = floatArrayOf(Util.getDimen(TypedValue.COMPLEX_UNIT_DIP, 3f),
        Util.getDimen(TypedValue.COMPLEX_UNIT_DIP, 2f))
    // Raw Telerik grid render mode and line visibility flags
    if (isHorizontal) {
        grid.majorXLinesRenderMode = 6
        grid.majorLinesVisibility = 1
        grid.majorXLineDashArray = dashes
    } else {
        grid.majorYLinesRenderMode = 6
        grid.majorLinesVisibility = 2
        grid.majorYLineDashArray = dashes
    }
    chartView.grid = grid
}

@BindingAdapter("bind:lineChartData")
fun bindLineChartData(chartView: RadCartesianChartView, chartData: ChartData) {
    // Unlike the bar chart, all points share one series here, so the line connects them in list
    // order.
    val series = LineSeries()
    series.apply {
        categoryBinding = object : DataPointBinding() {
            override fun getValue(o: Any): Any? {
                return (o as ChartDataPoint).label
            }
        }
        valueBinding = object : DataPointBinding() {
            override fun getValue(o: Any): Any? {
                return (o as ChartDataPoint).value
            }
        }
        data = chartData.dataPoints
    }
    (chartView.series as PresenterCollection<ChartSeries>).add(series)

    // The stroke is styled after the series is added; it uses a 1 dip black line.
    series.apply {
        strokeThickness = UiUtils.dipsToPixels(1.0)
        strokeColor = Color.BLACK
    }
    // A custom indicator renderer colors each point from a "CustomIndicator" palette sized to the
    // point count, with black indicator outlines.
    val renderer = CustomDataPointRenderer(series)
    val palette = PaletteUtils.createPalette("CustomIndicator", chartData.dataPoints.count())
    renderer.applyPalette(palette)
    series.setDataPointIndicatorRenderer(renderer)
    renderer.setPointIndicatorStrokeColor(Color.BLACK)

    val grid = CartesianChartGrid().apply {
        majorYLinesRenderMode = 6
        majorYLineDashArray = floatArrayOf(Util.getDimen(TypedValue.COMPLEX_UNIT_DIP, 3f),
            Util.getDimen(TypedValue.COMPLEX_UNIT_DIP, 2f))
    }
    chartView.grid = grid

    // The category axis shows no labels and its ticks are transparent, so only the points and the
    // grid are visible along it.
    val horizontalAxis = CategoricalAxis().apply {
        plotMode = AxisPlotMode.ON_TICKS_PADDED
        showLabels = false
        tickColor = Color.TRANSPARENT
    }
    chartView.setHorizontalAxis(horizontalAxis)

    // The value axis line and ticks are transparent; only its labels remain, formatted as in the
    // bar chart when the range passes ±100.
    val verticalAxis = LinearAxis().apply {
        val labelFormat = getValueAxisLabelFormat(chartData)
        if (StringUtils.isNotEmpty(labelFormat)) {
            setLabelFormat(labelFormat)
        }
        lineColor = Color.TRANSPARENT
        tickColor = Color.TRANSPARENT
    }
    chartView.setVerticalAxis(verticalAxis)
}

@BindingAdapter("bind:pieChartData")
fun bindPieChartData(chartView: RadPieChartView, chartData: ChartData) {
    // Disregard any data points that do not have a positive value for a pie chart
    val nonZeroDataPoints = chartData.dataPoints.filter { it.value > 0.0 }
    // For example, values [3, 0, -2, 5] produce two slices. If every value is zero or negative,
    // the chart view is left without a series.
    if (nonZeroDataPoints.isEmpty()) {
        // If no data point has a positive value, then don't bother creating the chart
        return
    }

    val series = CustomPieSeries()
    series.valueBinding = object : DataPointBinding() {
        override fun getValue(o: Any): Any? {
            return (o as ChartDataPoint).value
        }
    }
    series.setData(nonZeroDataPoints)
    // Each label is formatted with one decimal followed by a percent sign, for example "42.0 %".
    series.labelFormat = "%.1f %%"
    chartView.series.add(series)

    // Colors are indexed over the filtered list, so slice i takes palette color i, whichever
    // original points were dropped.
    val sliceStyles = nonZeroDataPoints.indices.map { i ->
        SliceStyle().apply {
            fillColor = PaletteUtils.getPaletteColor(i)
        }
    }
    series.sliceStyles = sliceStyles

    series.apply {
        showLabels = true
        labelTextColor = Color.BLACK
        radiusFactor = 0.75
        // The negative offset, -15 dip in pixels, shifts labels relative to the slices, which are
        // drawn at 0.75 of the full radius.
        labelOffset = Util.getDimen(TypedValue.COMPLEX_UNIT_DIP, -15f)
    }
}

@BindingAdapter("bind:chartLegendProvider")
fun bindChartLegendProvider(chartView: RadChartViewBase, chartViewModel: ChartViewModel) {
    // The post defers the assignment to the view's message queue, so legendProvider is still unset
    // when this adapter returns.
    chartView.post {
        chartViewModel.legendProvider = chartView
    }
}

@BindingAdapter("bind:lineChartLegendProvider")
fun bindLineChartLegendProvider(chartView: RadCartesianChartView, chartViewModel: ChartViewModel) {
    chartView.post {
        // Line charts get a LineChartLegendInfoProvider wrapping the chart, rather than the chart
        // view itself as in the generic adapter.
        chartViewModel.legendProvider = LineChartLegendInfoProvider(chartView)
    }
}

/**
 * The color is applied only when the background is a GradientDrawable; any other background is
 * left unchanged.
 */
@BindingAdapter("bind:chartLegendSwatchBackground")
fun bindChartLegendSwatchBackground(view: View, color: Int) {
    (view.background as? GradientDrawable)?.setColor(color)
}

/**
 * The two thresholds are independent, so either a minimum below -100 or a maximum above 100 alone
 * selects whole-number labels.
 */
private fun getValueAxisLabelFormat(chartData: ChartData) = when {
    chartData.minimumValue < -100 || chartData.maximumValue > 100 -> "%.0f"
    else -> null
}
