// Stand-in for the Telerik chart widgets' DataPoint (not served by any registry): a bound data item, its
// value and the centre it was last drawn at.
package com.telerik.widget.chart.engine.dataPoints;

public class DataPoint {
    private final Object dataItem;
    private final double value;
    private float centerX;
    private float centerY;

    public DataPoint(Object dataItem, double value) {
        this.dataItem = dataItem;
        this.value = value;
    }

    public Object getDataItem() {
        return dataItem;
    }

    public double getValue() {
        return value;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void arrange(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }
}
