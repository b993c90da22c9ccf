/*
 * Chart view model bound to the pie chart layout.
 */
package com.esri.apps.androidpopups.charts

import com.esri.apps.androidpopups.R

class PieChartViewModel(data: ChartData) : ChartViewModel(R.layout.pie_chart_view_model, data)
