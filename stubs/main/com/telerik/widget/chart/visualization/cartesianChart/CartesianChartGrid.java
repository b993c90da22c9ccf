// Stand-in for the Telerik chart widgets' CartesianChartGrid (not served by any registry): the major grid
// lines at the value ticks. majorLinesVisibility: 1 = lines across X (at horizontal value ticks),
// 2 = lines across Y (at vertical value ticks), 3 = both. The render modes are kept as given.
package com.telerik.widget.chart.visualization.cartesianChart;

import android.graphics.Color;

public class CartesianChartGrid {
    private float lineThickness = 1f;
    private int lineColor = Color.LTGRAY;
    private int majorLinesVisibility = 2;
    private int majorXLinesRenderMode;
    private int majorYLinesRenderMode;
    private float[] majorXLineDashArray;
    private float[] majorYLineDashArray;

    public float getLineThickness() {
        return lineThickness;
    }

    public void setLineThickness(float lineThickness) {
        this.lineThickness = lineThickness;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getMajorLinesVisibility() {
        return majorLinesVisibility;
    }

    public void setMajorLinesVisibility(int majorLinesVisibility) {
        this.majorLinesVisibility = majorLinesVisibility;
    }

    public int getMajorXLinesRenderMode() {
        return majorXLinesRenderMode;
    }

    public void setMajorXLinesRenderMode(int majorXLinesRenderMode) {
        this.majorXLinesRenderMode = majorXLinesRenderMode;
    }

    public int getMajorYLinesRenderMode() {
        return majorYLinesRenderMode;
    }

    public void setMajorYLinesRenderMode(int majorYLinesRenderMode) {
        this.majorYLinesRenderMode = majorYLinesRenderMode;
    }

    public float[] getMajorXLineDashArray() {
        return majorXLineDashArray;
    }

    public void setMajorXLineDashArray(float[] majorXLineDashArray) {
        this.majorXLineDashArray = majorXLineDashArray;
    }

    public float[] getMajorYLineDashArray() {
        return majorYLineDashArray;
    }

    public void setMajorYLineDashArray(float[] majorYLineDashArray) {
        this.majorYLineDashArray = majorYLineDashArray;
    }
}
