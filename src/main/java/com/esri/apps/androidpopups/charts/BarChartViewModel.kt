/*
 * Chart view model pairing the bar chart layout with data and an orientation flag.
 */
package com.esri.apps.androidpopups.charts

import com.esri.apps.androidpopups.R

class BarChartViewModel(
    data: ChartData,
    val isHorizontal: Boolean
) : ChartViewModel(R.layout.bar_chart_view_model, data)
