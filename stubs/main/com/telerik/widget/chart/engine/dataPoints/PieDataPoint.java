// Stand-in for the Telerik chart widgets' PieDataPoint (not served by any registry): one slice.
package com.telerik.widget.chart.engine.dataPoints;

public class PieDataPoint extends DataPoint {
    public PieDataPoint(Object dataItem, double value) {
        super(dataItem, value);
    }
}
