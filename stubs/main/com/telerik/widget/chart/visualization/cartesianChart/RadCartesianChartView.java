// Stand-in for the Telerik chart widgets' RadCartesianChartView (not served by any registry): keeps its
// series, axes and grid and draws them plainly. Categories are laid out in order of first appearance;
// the value range always holds 0. Bars run up from 0 (or across, when the horizontal axis is the
// value axis), lines join their points, and the value axis gets grid lines and labels at 5 ticks.
package com.telerik.widget.chart.visualization.cartesianChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.telerik.widget.chart.engine.dataPoints.CategoricalDataPoint;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.visualization.cartesianChart.axes.CartesianAxis;
import com.telerik.widget.chart.visualization.cartesianChart.axes.CategoricalAxis;
import com.telerik.widget.chart.visualization.cartesianChart.axes.LinearAxis;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.BarSeries;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.LineSeries;
import com.telerik.widget.chart.visualization.common.ChartSeries;
import com.telerik.widget.chart.visualization.common.RadChartViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out and paints everything afresh on each onDraw from the series' data points. Unlike
 * Telerik's chart, this stub never reads the axes' label fit mode, the category axis's plot mode
 * or the grid's render modes. As a result, labels are never rotated or wrapped, and each category
 * always sits centred in its own slot.
 */
public class RadCartesianChartView extends RadChartViewBase {
    private static final int TICK_STEPS = 4;
    private static final float TICK_LENGTH = 6f;

    private CartesianAxis horizontalAxis;
    private CartesianAxis verticalAxis;
    private CartesianChartGrid grid;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadCartesianChartView(Context context) {
        super(context);
    }

    public RadCartesianChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartesianAxis getHorizontalAxis() {
        return horizontalAxis;
    }

    public void setHorizontalAxis(CartesianAxis horizontalAxis) {
        this.horizontalAxis = horizontalAxis;
        invalidate();
    }

    public CartesianAxis getVerticalAxis() {
        return verticalAxis;
    }

    public void setVerticalAxis(CartesianAxis verticalAxis) {
        this.verticalAxis = verticalAxis;
        invalidate();
    }

    public CartesianChartGrid getGrid() {
        return grid;
    }

    public void setGrid(CartesianChartGrid grid) {
        this.grid = grid;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Object> categories = new ArrayList<>();
        double min = 0;
        double max = 0;
        for (ChartSeries series : getSeries()) {
            for (DataPoint dataPoint : series.model().dataPoints()) {
                Object category = ((CategoricalDataPoint) dataPoint).getCategory();
                if (!categories.contains(category)) {
                    categories.add(category);
                }
                min = Math.min(min, dataPoint.getValue());
                max = Math.max(max, dataPoint.getValue());
            }
        }
        if (categories.isEmpty()) {
            return;
        }
        if (max == min) {
            max = min + 1;
        }

        boolean valuesAcross = horizontalAxis instanceof LinearAxis;
        CartesianAxis valueAxis = valuesAcross ? horizontalAxis : verticalAxis;
        CartesianAxis categoryAxis = valuesAcross ? verticalAxis : horizontalAxis;
        if (valueAxis == null) {
            valueAxis = new LinearAxis();
        }
        if (categoryAxis == null) {
            categoryAxis = new CategoricalAxis();
        }
        String format = valueAxis instanceof LinearAxis ? ((LinearAxis) valueAxis).getLabelFormat() : "%.1f";
        textPaint.setTextSize(valueAxis.getLabelSize());

        // The plot area leaves room for the value labels (left of it, or under it).
        RectF plot = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (valueAxis.getShowLabels()) {
            if (valuesAcross) {
                plot.bottom -= textPaint.getTextSize() * 1.5f;
            } else {
                plot.left += Math.max(textPaint.measureText(String.format(format, min)),
                        textPaint.measureText(String.format(format, max))) + 2 * TICK_LENGTH;
            }
        }
        if (categoryAxis.getShowLabels() && !valuesAcross) {
            plot.bottom -= textPaint.getTextSize() * 1.5f;
        }
        float slot = (valuesAcross ? plot.height() : plot.width()) / categories.size();

        // Grid lines, ticks and labels at the value ticks.
        float[] dashes = grid == null ? null
                : valuesAcross ? grid.getMajorXLineDashArray() : grid.getMajorYLineDashArray();
        // Only grid lines at the value ticks are drawn here: the bit chosen is the one for the
        // value axis's direction. The other bit of majorLinesVisibility is ignored, so a value of
        // 3 still gives one set of lines. Telerik's grid draws both sets.
        boolean gridShown = grid != null && (grid.getMajorLinesVisibility() & (valuesAcross ? 1 : 2)) != 0;
        for (int k = 0; k <= TICK_STEPS; k++) {
            double value = min + k * (max - min) / TICK_STEPS;
            float position = valuePosition(plot, valuesAcross, value, min, max);
            if (gridShown) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(grid.getLineColor());
                paint.setStrokeWidth(grid.getLineThickness());
                paint.setPathEffect(dashes != null && dashes.length >= 2 ? new DashPathEffect(dashes, 0) : null);
                if (valuesAcross) {
                    canvas.drawLine(position, plot.top, position, plot.bottom, paint);
                } else {
                    canvas.drawLine(plot.left, position, plot.right, position, paint);
                }
                paint.setPathEffect(null);
            }
            paint.setColor(valueAxis.getTickColor());
            textPaint.setColor(valueAxis.getLineColor());
            String label = String.format(format, value);
            if (valuesAcross) {
                canvas.drawLine(position, plot.bottom, position, plot.bottom + TICK_LENGTH, paint);
                if (valueAxis.getShowLabels()) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, position, plot.bottom + textPaint.getTextSize() * 1.2f, textPaint);
                }
            } else {
                canvas.drawLine(plot.left - TICK_LENGTH, position, plot.left, position, paint);
                if (valueAxis.getShowLabels()) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, plot.left - 2 * TICK_LENGTH, position + textPaint.getTextSize() / 3, textPaint);
                }
            }
        }

        // Axis lines along the plot's left and bottom edges.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor((valuesAcross ? categoryAxis : valueAxis).getLineColor());
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        paint.setColor((valuesAcross ? valueAxis : categoryAxis).getLineColor());
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);

        for (int i = 0; i < getSeries().size(); i++) {
            ChartSeries series = getSeries().get(i);
            if (series instanceof BarSeries) {
                drawBars(canvas, plot, valuesAcross, series, i, categories, slot, min, max);
            } else if (series instanceof LineSeries) {
                drawLine(canvas, plot, valuesAcross, (LineSeries) series, categories, slot, min, max);
            }
        }

        if (categoryAxis.getShowLabels()) {
            textPaint.setColor(categoryAxis.getLineColor());
            textPaint.setTextAlign(valuesAcross ? Paint.Align.RIGHT : Paint.Align.CENTER);
            for (int i = 0; i < categories.size(); i++) {
                float center = slotCenter(plot, valuesAcross, slot, i);
                String label = String.valueOf(categories.get(i));
                if (valuesAcross) {
                    canvas.drawText(label, plot.left - TICK_LENGTH, center, textPaint);
                } else {
                    canvas.drawText(label, center, plot.bottom + textPaint.getTextSize() * 1.2f, textPaint);
                }
            }
        }
    }

    private void drawBars(Canvas canvas, RectF plot, boolean valuesAcross, ChartSeries series, int index,
                          List<Object> categories, float slot, double min, double max) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(paletteColor(series.paletteFamily(), index));
        float zero = valuePosition(plot, valuesAcross, 0, min, max);
        for (DataPoint dataPoint : series.model().dataPoints()) {
            float center = slotCenter(plot, valuesAcross, slot,
                    categories.indexOf(((CategoricalDataPoint) dataPoint).getCategory()));
            float end = valuePosition(plot, valuesAcross, dataPoint.getValue(), min, max);
            float half = slot * 0.35f;
            if (valuesAcross) {
                canvas.drawRect(Math.min(zero, end), center - half, Math.max(zero, end), center + half, paint);
                dataPoint.arrange(end, center);
            } else {
                canvas.drawRect(center - half, Math.min(zero, end), center + half, Math.max(zero, end), paint);
                dataPoint.arrange(center, end);
            }
        }
    }

    private void drawLine(Canvas canvas, RectF plot, boolean valuesAcross, LineSeries series,
                          List<Object> categories, float slot, double min, double max) {
        Path path = new Path();
        boolean first = true;
        for (DataPoint dataPoint : series.model().dataPoints()) {
            float center = slotCenter(plot, valuesAcross, slot,
                    categories.indexOf(((CategoricalDataPoint) dataPoint).getCategory()));
            float value = valuePosition(plot, valuesAcross, dataPoint.getValue(), min, max);
            float x = valuesAcross ? value : center;
            float y = valuesAcross ? center : value;
            dataPoint.arrange(x, y);
            if (first) {
                path.moveTo(x, y);
                first = false;
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(series.getStrokeColor());
        paint.setStrokeWidth(series.getStrokeThickness());
        canvas.drawPath(path, paint);
        if (series.getDataPointIndicatorRenderer() != null) {
            series.getDataPointIndicatorRenderer().drawDataPointIndicators(canvas);
        }
    }

    private static float valuePosition(RectF plot, boolean valuesAcross, double value, double min, double max) {
        float fraction = (float) ((value - min) / (max - min));
        return valuesAcross ? plot.left + fraction * plot.width() : plot.bottom - fraction * plot.height();
    }

    private static float slotCenter(RectF plot, boolean valuesAcross, float slot, int index) {
        return (valuesAcross ? plot.top : plot.left) + (index + 0.5f) * slot;
    }
}
