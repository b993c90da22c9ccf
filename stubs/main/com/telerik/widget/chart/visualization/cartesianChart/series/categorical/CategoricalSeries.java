// Stand-in for the Telerik chart widgets' categorical series base (not served by any registry): each data
// item gives a category and a value through the two bindings.
package com.telerik.widget.chart.visualization.cartesianChart.series.categorical;

import com.telerik.widget.chart.engine.dataPoints.CategoricalDataPoint;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.engine.databinding.DataPointBinding;
import com.telerik.widget.chart.visualization.common.ChartSeries;

public abstract class CategoricalSeries extends ChartSeries {
    private DataPointBinding categoryBinding;
    private DataPointBinding valueBinding;

    public DataPointBinding getCategoryBinding() {
        return categoryBinding;
    }

    public void setCategoryBinding(DataPointBinding categoryBinding) {
        this.categoryBinding = categoryBinding;
        invalidateModel();
    }

    public DataPointBinding getValueBinding() {
        return valueBinding;
    }

    public void setValueBinding(DataPointBinding valueBinding) {
        this.valueBinding = valueBinding;
        invalidateModel();
    }

    @Override
    protected DataPoint createDataPoint(Object item) {
        Object category = categoryBinding != null ? categoryBinding.getValue(item) : null;
        return new CategoricalDataPoint(item, category, numberOf(valueBinding, item));
    }
}
