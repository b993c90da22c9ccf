/*
 * A mutable pair of label and numeric value, read by the chart bindings as category and value.
 */
package com.esri.apps.androidpopups.charts

data class ChartDataPoint(var label: String?, var value: Double)
