/*
 * Shared base for chart view models: it passes a layout id to ViewModel, holds the chart's data,
 * and exposes a bindable legend provider for the chart legend.
 */
package com.esri.apps.androidpopups.charts

import android.databinding.Bindable
import com.esri.apps.androidpopups.BR
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.telerik.widget.primitives.legend.LegendInfoProvider

abstract class ChartViewModel(layoutId: Int, val data: ChartData) : ViewModel(layoutId) {
    @get:Bindable
    var legendProvider: LegendInfoProvider? by bindable(BR.legendProvider, null)
}
