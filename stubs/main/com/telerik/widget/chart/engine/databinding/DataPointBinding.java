// Stand-in for the Telerik chart widgets' DataPointBinding (not served by any registry): reads one value
// (a category or a number) out of a bound data item.
package com.telerik.widget.chart.engine.databinding;

public abstract class DataPointBinding {
    public abstract Object getValue(Object instance);
}
