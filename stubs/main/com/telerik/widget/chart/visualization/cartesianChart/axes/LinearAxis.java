// Stand-in for the Telerik chart widgets' LinearAxis (not served by any registry): the value axis; its
// labels use a String.format pattern.
package com.telerik.widget.chart.visualization.cartesianChart.axes;

public class LinearAxis extends CartesianAxis {
    private String labelFormat = "%.1f";

    public String getLabelFormat() {
        return labelFormat;
    }

    public void setLabelFormat(String labelFormat) {
        this.labelFormat = labelFormat;
    }
}
