/*
 * A legend row view model that reads a Telerik LegendItem's title and fill color once, when it is
 * constructed, for its layout.
 */
package com.esri.apps.androidpopups.charts

import com.esri.apps.androidpopups.R
import com.esri.apps.mvvm.ViewModel
import com.telerik.widget.primitives.legend.LegendItem

class ChartLegendItemViewModel(legendItem: LegendItem) :
    ViewModel(R.layout.chart_legend_item_view_model) {
    val title = legendItem.title
    val fillColor = legendItem.fillColor
}
