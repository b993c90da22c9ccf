// Stand-in for the Telerik chart widgets' PieSeries (not served by any registry): one slice per data item,
// sized by the value binding, coloured by the slice styles, labelled with its percentage.
package com.telerik.widget.chart.visualization.pieChart;

import android.graphics.Color;

import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.engine.dataPoints.PieDataPoint;
import com.telerik.widget.chart.engine.databinding.DataPointBinding;
import com.telerik.widget.chart.visualization.common.ChartSeries;

import java.util.List;

/**
 * Holds the settings RadPieChartView reads when drawing; each bound item becomes a PieDataPoint
 * valued by the value binding, with unbound or non-numeric values counted as 0, and setting the
 * binding discards the built points so they are rebuilt.
 */
public class PieSeries extends ChartSeries {
    private DataPointBinding valueBinding;
    private String labelFormat = "%.1f";
    private List<SliceStyle> sliceStyles;
    private boolean showLabels;
    private int labelTextColor = Color.BLACK;
    private double radiusFactor = 1.0;
    private float labelOffset;

    @Override
    public String paletteFamily() {
        return "Pie";
    }

    @Override
    protected DataPoint createDataPoint(Object item) {
        return new PieDataPoint(item, numberOf(valueBinding, item));
    }

    /** The legend title of a slice. */
    protected String getLegendTitle(PieDataPoint dataPoint) {
        return String.valueOf(dataPoint.getDataItem());
    }

    public DataPointBinding getValueBinding() {
        return valueBinding;
    }

    public void setValueBinding(DataPointBinding valueBinding) {
        this.valueBinding = valueBinding;
        invalidateModel();
    }

    public String getLabelFormat() {
        return labelFormat;
    }

    public void setLabelFormat(String labelFormat) {
        this.labelFormat = labelFormat;
    }

    public List<SliceStyle> getSliceStyles() {
        return sliceStyles;
    }

    public void setSliceStyles(List<SliceStyle> sliceStyles) {
        this.sliceStyles = sliceStyles;
    }

    public boolean getShowLabels() {
        return showLabels;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public double getRadiusFactor() {
        return radiusFactor;
    }

    public void setRadiusFactor(double radiusFactor) {
        this.radiusFactor = radiusFactor;
    }

    public float getLabelOffset() {
        return labelOffset;
    }

    public void setLabelOffset(float labelOffset) {
        this.labelOffset = labelOffset;
    }
}
