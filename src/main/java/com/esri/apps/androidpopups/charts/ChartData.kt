/*
 * Holds chart points plus the minimum and maximum values that pick the axis label format.
 */
package com.esri.apps.androidpopups.charts

class ChartData {
    val dataPoints = mutableListOf<ChartDataPoint>()
    var minimumValue: Double = 0.0
    var maximumValue: Double = 0.0
}
