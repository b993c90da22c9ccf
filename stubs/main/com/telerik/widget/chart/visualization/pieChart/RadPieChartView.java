// Stand-in for the Telerik chart widgets' RadPieChartView (not served by any registry): keeps its pie
// series and draws each as slices from 12 o'clock clockwise, with percentage labels when asked; its
// legend lists one item per slice.
package com.telerik.widget.chart.visualization.pieChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.telerik.android.common.ObservableCollection;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.engine.dataPoints.PieDataPoint;
import com.telerik.widget.chart.visualization.common.ChartSeries;
import com.telerik.widget.chart.visualization.common.RadChartViewBase;
import com.telerik.widget.primitives.legend.LegendItem;

import java.util.List;

/**
 * Draws each PieSeries around the centre of the padded area, skipping other series and any whose
 * values sum to zero or less. A slice sweeps its share of 360 degrees, so values 1 and 3 give 90
 * and 270. Each point is arranged at its slice's middle angle, at radius plus label offset, where
 * its label goes. Colours come from the slice style at the slice's index, else the palette's Pie
 * family, else grey.
 */
public class RadPieChartView extends RadChartViewBase {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadPieChartView(Context context) {
        super(context);
    }

    public RadPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;
        for (ChartSeries chartSeries : getSeries()) {
            if (!(chartSeries instanceof PieSeries)) {
                continue;
            }
            PieSeries series = (PieSeries) chartSeries;
            List<DataPoint> dataPoints = series.model().dataPoints();
            double total = 0;
            for (DataPoint dataPoint : dataPoints) {
                total += dataPoint.getValue();
            }
            if (total <= 0) {
                continue;
            }
            float radius = (float) (Math.min(width, height) / 2 * series.getRadiusFactor());
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            float startAngle = -90f;
            for (int i = 0; i < dataPoints.size(); i++) {
                DataPoint dataPoint = dataPoints.get(i);
                float sweep = (float) (dataPoint.getValue() / total * 360);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(sliceColor(series, i));
                canvas.drawArc(oval, startAngle, sweep, true, paint);

                double middle = Math.toRadians(startAngle + sweep / 2);
                float labelRadius = radius + series.getLabelOffset();
                dataPoint.arrange(centerX + (float) (Math.cos(middle) * labelRadius),
                        centerY + (float) (Math.sin(middle) * labelRadius));
                if (series.getShowLabels()) {
                    paint.setColor(series.getLabelTextColor());
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(String.format(series.getLabelFormat(), dataPoint.getValue() / total * 100),
                            dataPoint.getCenterX(), dataPoint.getCenterY(), paint);
                }
                startAngle += sweep;
            }
        }
    }

    @Override
    public ObservableCollection<LegendItem> getLegendInfos() {
        ObservableCollection<LegendItem> items = new ObservableCollection<>();
        for (ChartSeries chartSeries : getSeries()) {
            if (!(chartSeries instanceof PieSeries)) {
                continue;
            }
            PieSeries series = (PieSeries) chartSeries;
            List<DataPoint> dataPoints = series.model().dataPoints();
            for (int i = 0; i < dataPoints.size(); i++) {
                LegendItem item = new LegendItem();
                item.setTitle(series.getLegendTitle((PieDataPoint) dataPoints.get(i)));
                item.setFillColor(sliceColor(series, i));
                items.add(item);
            }
        }
        return items;
    }

    private int sliceColor(PieSeries series, int index) {
        List<SliceStyle> styles = series.getSliceStyles();
        return styles != null && index < styles.size()
                ? styles.get(index).getFillColor() : paletteColor(series.paletteFamily(), index);
    }
}
