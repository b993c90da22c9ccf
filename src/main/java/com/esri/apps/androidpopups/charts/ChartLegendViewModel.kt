/*
 * Exposes a chart's legend to a data-bound layout: setting a legend provider rebuilds a list of
 * item view models, one per legend info, which the layout binds to.
 */
package com.esri.apps.androidpopups.charts

import android.databinding.Bindable
import com.esri.apps.androidpopups.BR
import com.esri.apps.androidpopups.R
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.telerik.widget.primitives.legend.LegendInfoProvider

class ChartLegendViewModel : ViewModel(R.layout.chart_legend_view_model) {
    /**
     * Each time this is set, the callback replaces legendItems, so the item list follows the last
     * provider assigned.
     */
    @get:Bindable
    var legendProvider: LegendInfoProvider? by bindable(BR.legendProvider, null) { _, value ->
        legendItems = createLegendItems(value)
    }

    @get:Bindable
    var legendItems: List<ChartLegendItemViewModel>? by bindable(BR.legendItems, null)

    /**
     * A null provider or null legendInfos gives a null list, not an empty one.
     */
    private fun createLegendItems(legendProvider: LegendInfoProvider?): List<ChartLegendItemViewModel>? {
        return legendProvider?.legendInfos?.map { ChartLegendItemViewModel(it) }
    }
}
