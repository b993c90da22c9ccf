/*
 * Builds a chart element for a feature popup from a PopupMedia. The attribute values of the listed
 * fields become labelled data points, each optionally divided by a normalizing field, and the
 * media type picks a bar, column, line or pie chart view model. Construction runs createChartData,
 * then createViewModel, then hands the chart's legend provider to a legend view model and keeps it
 * updated. Title and caption are worked out again on each read through the popup manager's
 * substitution, with HTML stripped.
 */
package com.esri.apps.androidpopups

import android.databinding.Bindable

import com.esri.apps.androidcore.strings.stripHtml
import com.esri.apps.androidpopups.charts.BarChartViewModel
import com.esri.apps.androidpopups.charts.ChartData
import com.esri.apps.androidpopups.charts.ChartDataPoint
import com.esri.apps.androidpopups.charts.ChartLegendViewModel
import com.esri.apps.androidpopups.charts.ChartViewModel
import com.esri.apps.androidpopups.charts.LineChartViewModel
import com.esri.apps.androidpopups.charts.PieChartViewModel
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback
import com.esri.arcgisruntime.mapping.popup.PopupManager
import com.esri.arcgisruntime.mapping.popup.PopupMedia

import java.math.BigDecimal
import java.math.RoundingMode

class FeaturePopupMediaChartViewModel(
        popupMedia: PopupMedia,
        popupManager: PopupManager,
        layoutId: Int? = null
) : FeaturePopupMediaElementViewModel(layoutId ?: R.layout.feature_popup_media_chart_view_model, popupMedia, popupManager) {

    val title: String?
        get() = popupManager.substitute(popupMedia.title)?.stripHtml()

    val caption: String?
        get() = popupManager.substitute(popupMedia.caption)?.stripHtml()

    /**
     * Null when the media has no field names, when the popup has no geo element or field
     * definitions, or when the type is not one of the four chart types.
     */
    val chartViewModel: ChartViewModel?
    val legendViewModel: ChartLegendViewModel

    /**
     * Bound to the root layout id; resetScrollPosition only raises a change notice on this
     * property.
     */
    @get:Bindable
    val scrollViewId: Int
        get() = R.id.feature_popup_media_chart_rootLayout

    init {
        chartViewModel = createChartData()?.let {
            createViewModel(it)
        }
        legendViewModel = ChartLegendViewModel().apply {
            legendProvider = chartViewModel?.legendProvider
        }
        // Later changes to the chart's legendProvider are copied to the legend, so the two stay in
        // step after construction.
        chartViewModel?.addOnPropertyChangedCallback { _, i ->
            if (i == BR.legendProvider) {
                legendViewModel.legendProvider = chartViewModel?.legendProvider
            }
        }
    }

    override fun resetScrollPosition() {
        notifyPropertyChanged(BR.scrollViewId)
    }

    private fun createChartData(): ChartData? {
        val value = popupMedia.value
        if (value?.fieldNames == null) {
            return null
        }
        val popup = popupManager.popup
        val featureAtt = popup?.geoElement ?: return null
        val popupFields = popup.popupDefinition?.fields?.associateBy { it.fieldName } ?: return null
        val normalizeField = value.normalizeFieldName
        // An absent or empty normalize field, or a missing attribute, leaves 0.0, which below
        // means no division.
        val normalizingValue = if (!normalizeField.isNullOrEmpty()) {
            featureAtt.attributes[normalizeField]
        } else {
            null
        }?.let {
            BigDecimal(it.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
        } ?: 0.0
        val chartData = ChartData()
        var maxValue = -Double.MAX_VALUE
        var minValue = Double.MAX_VALUE
        // Missing attributes count as 0.0. For example, 25.04 rounds to 25.0, and with a
        // normalizing value of 10.0 it becomes 2.5. Labels come from the popup field definition
        // and fall back to the raw field name.
        for (fieldName in value.fieldNames) {
            var fieldValue = featureAtt.attributes[fieldName]
                    ?.let { BigDecimal(it.toString()).setScale(1, RoundingMode.HALF_UP).toDouble() }
                    ?: 0.0
            if (normalizingValue != 0.0) {
                fieldValue = fieldValue / normalizingValue
            }
            chartData.dataPoints.add(
                    ChartDataPoint(popupFields[fieldName]?.label ?: fieldName, fieldValue))
            if (fieldValue < minValue) {
                minValue = fieldValue
            }
            if (fieldValue > maxValue) {
                maxValue = fieldValue
            }
        }
        // With no field names the sentinels stay unchanged, so minimum and maximum are left unset.
        if (minValue != Double.MAX_VALUE) {
            chartData.minimumValue = minValue
        }
        if (maxValue != -Double.MAX_VALUE) {
            chartData.maximumValue = maxValue
        }
        return chartData
    }

    private fun createViewModel(chartData: ChartData) = popupMedia.type?.let {
        when (it) {
            PopupMedia.Type.BAR_CHART -> BarChartViewModel(chartData, true)
            PopupMedia.Type.COLUMN_CHART -> BarChartViewModel(chartData, false)
            PopupMedia.Type.LINE_CHART -> LineChartViewModel(chartData)
            PopupMedia.Type.PIE_CHART -> PieChartViewModel(chartData)
            else -> return@let null
        }
    }
}
