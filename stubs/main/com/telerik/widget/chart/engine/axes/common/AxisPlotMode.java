// Stand-in for the Telerik chart widgets' AxisPlotMode (not served by any registry).
package com.telerik.widget.chart.engine.axes.common;

public enum AxisPlotMode {
    BETWEEN_TICKS, ON_TICKS_PADDED
}
