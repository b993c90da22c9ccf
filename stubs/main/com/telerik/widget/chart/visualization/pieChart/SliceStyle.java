// Stand-in for the Telerik chart widgets' SliceStyle (not served by any registry): a slice's fill colour.
package com.telerik.widget.chart.visualization.pieChart;

public class SliceStyle {
    private int fillColor;

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
