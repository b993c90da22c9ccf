// Stand-in for the Telerik chart widgets' LineSeries (not served by any registry): drawn as a stroked line
// through its data points, with an indicator at each point when a renderer is set.
package com.telerik.widget.chart.visualization.cartesianChart.series.categorical;

import android.graphics.Color;

public class LineSeries extends CategoricalSeries {
    private int strokeThickness = 2;
    private int strokeColor = Color.DKGRAY;
    private SphericalDataPointIndicatorRenderer dataPointIndicatorRenderer;

    @Override
    public String paletteFamily() {
        return "Line";
    }

    public int getStrokeThickness() {
        return strokeThickness;
    }

    public void setStrokeThickness(int strokeThickness) {
        this.strokeThickness = strokeThickness;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public SphericalDataPointIndicatorRenderer getDataPointIndicatorRenderer() {
        return dataPointIndicatorRenderer;
    }

    public void setDataPointIndicatorRenderer(SphericalDataPointIndicatorRenderer dataPointIndicatorRenderer) {
        this.dataPointIndicatorRenderer = dataPointIndicatorRenderer;
    }
}
