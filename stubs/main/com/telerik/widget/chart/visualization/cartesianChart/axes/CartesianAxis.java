// Stand-in for the Telerik chart widgets' CartesianAxis (not served by any registry): the look of one axis
// of a cartesian chart (line, ticks, labels).
package com.telerik.widget.chart.visualization.cartesianChart.axes;

import android.graphics.Color;

import com.telerik.widget.chart.engine.axes.common.AxisLabelFitMode;

/**
 * Holds plain settings only; labelFitMode is never read when drawing, whereas Telerik's axis can
 * rotate or wrap crowded labels.
 */
public abstract class CartesianAxis {
    private boolean showLabels = true;
    private float labelSize = 28f;
    private AxisLabelFitMode labelFitMode = AxisLabelFitMode.NONE;
    private int lineColor = Color.GRAY;
    private int tickColor = Color.GRAY;

    public boolean getShowLabels() {
        return showLabels;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public float getLabelSize() {
        return labelSize;
    }

    public void setLabelSize(float labelSize) {
        this.labelSize = labelSize;
    }

    public AxisLabelFitMode getLabelFitMode() {
        return labelFitMode;
    }

    public void setLabelFitMode(AxisLabelFitMode labelFitMode) {
        this.labelFitMode = labelFitMode;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getTickColor() {
        return tickColor;
    }

    public void setTickColor(int tickColor) {
        this.tickColor = tickColor;
    }
}
