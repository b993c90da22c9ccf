// Stand-in for the Telerik chart widgets' series model (not served by any registry): the data points of a
// series.
package com.telerik.widget.chart.engine.series;

import com.telerik.widget.chart.engine.dataPoints.DataPoint;

import java.util.ArrayList;
import java.util.List;

public class ChartSeriesModel {
    private final List<DataPoint> dataPoints = new ArrayList<>();

    public List<DataPoint> dataPoints() {
        return dataPoints;
    }
}
