// Stand-in for the Telerik chart widgets' SphericalDataPointIndicatorRenderer (not served by any
// registry): draws a filled, outlined circle at the centre of each data point of its series.
package com.telerik.widget.chart.visualization.cartesianChart.series.categorical;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.visualization.common.ChartSeries;
import com.telerik.widget.palettes.ChartPalette;
import com.telerik.widget.palettes.PaletteEntry;

/**
 * Draws a circle of fixed radius 8 at each data point of the owning series, first with the fill
 * paint and then with the outline paint over it, so the outline stays visible; drawing all points
 * builds the owner's model if needed.
 */
public class SphericalDataPointIndicatorRenderer {
    private static final float RADIUS = 8f;

    private final ChartSeries owner;
    private final Paint pointIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointIndicatorStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SphericalDataPointIndicatorRenderer(ChartSeries owner) {
        this.owner = owner;
        pointIndicatorPaint.setStyle(Paint.Style.FILL);
        pointIndicatorPaint.setColor(Color.GRAY);
        pointIndicatorStrokePaint.setStyle(Paint.Style.STROKE);
        pointIndicatorStrokePaint.setColor(Color.DKGRAY);
    }

    public Paint getPointIndicatorPaint() {
        return pointIndicatorPaint;
    }

    public Paint getPointIndicatorStrokePaint() {
        return pointIndicatorStrokePaint;
    }

    public void setPointIndicatorStrokeColor(int color) {
        pointIndicatorStrokePaint.setColor(color);
    }

    /** Fills with the first entry of the owner's family, when the palette has one. */
    public void applyPalette(ChartPalette palette) {
        PaletteEntry entry = palette != null ? palette.getEntry(owner.paletteFamily(), 0) : null;
        if (entry != null) {
            pointIndicatorPaint.setColor(entry.getFill());
        }
    }

    public void drawDataPointIndicators(Canvas canvas) {
        for (DataPoint dataPoint : owner.model().dataPoints()) {
            drawDataPointIndicator(canvas, dataPoint.getCenterX(), dataPoint.getCenterY());
        }
    }

    public void drawDataPointIndicator(Canvas canvas, float centerX, float centerY) {
        canvas.drawCircle(centerX, centerY, RADIUS, pointIndicatorPaint);
        canvas.drawCircle(centerX, centerY, RADIUS, pointIndicatorStrokePaint);
    }
}
