// Stand-in for the Telerik chart widgets' BarSeries (not served by any registry): drawn as one bar per
// data point by RadCartesianChartView.
package com.telerik.widget.chart.visualization.cartesianChart.series.categorical;

public class BarSeries extends CategoricalSeries {
    @Override
    public String paletteFamily() {
        return "Bar";
    }
}
