/*
 * Chart view model bound to the line chart layout.
 */
package com.esri.apps.androidpopups.charts

import com.esri.apps.androidpopups.R

class LineChartViewModel(data: ChartData) : ChartViewModel(R.layout.line_chart_view_model, data)
