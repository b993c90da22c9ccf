// Stand-in for the Telerik chart widgets' ChartSeries (not served by any registry): a series holds its
// bound data items and turns them into data points when the chart reads them.
package com.telerik.widget.chart.visualization.common;

import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.engine.databinding.DataPointBinding;
import com.telerik.widget.chart.engine.series.ChartSeriesModel;

import java.util.Collections;

public abstract class ChartSeries {
    private Iterable<?> data = Collections.emptyList();
    private String legendTitle;
    private ChartSeriesModel model;

    public Iterable<?> getData() {
        return data;
    }

    public void setData(Iterable<?> data) {
        this.data = data;
        invalidateModel();
    }

    public String getLegendTitle() {
        return legendTitle;
    }

    public void setLegendTitle(String legendTitle) {
        this.legendTitle = legendTitle;
    }

    /** The family whose palette entries colour this series. */
    public abstract String paletteFamily();

    public ChartSeriesModel model() {
        if (model == null) {
            model = new ChartSeriesModel();
            for (Object item : data) {
                model.dataPoints().add(createDataPoint(item));
            }
        }
        return model;
    }

    protected abstract DataPoint createDataPoint(Object item);

    protected void invalidateModel() {
        model = null;
    }

    protected static double numberOf(DataPointBinding binding, Object item) {
        Object value = binding != null ? binding.getValue(item) : null;
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
