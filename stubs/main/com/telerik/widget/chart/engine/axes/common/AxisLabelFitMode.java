// Stand-in for the Telerik chart widgets' AxisLabelFitMode (not served by any registry).
package com.telerik.widget.chart.engine.axes.common;

public enum AxisLabelFitMode {
    NONE, MULTI_LINE, ROTATE
}
