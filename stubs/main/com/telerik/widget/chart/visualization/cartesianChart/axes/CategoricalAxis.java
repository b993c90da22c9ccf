// Stand-in for the Telerik chart widgets' CategoricalAxis (not served by any registry): the category axis.
package com.telerik.widget.chart.visualization.cartesianChart.axes;

import com.telerik.widget.chart.engine.axes.common.AxisPlotMode;

public class CategoricalAxis extends CartesianAxis {
    private AxisPlotMode plotMode = AxisPlotMode.BETWEEN_TICKS;

    public AxisPlotMode getPlotMode() {
        return plotMode;
    }

    public void setPlotMode(AxisPlotMode plotMode) {
        this.plotMode = plotMode;
    }
}
