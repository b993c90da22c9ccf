// Stand-in for the Telerik chart widgets' RadChartViewBase (not served by any registry): a view that keeps
// its series and a palette; its legend lists one item per series in the series' colour.
package com.telerik.widget.chart.visualization.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.telerik.android.common.ObservableCollection;
import com.telerik.widget.palettes.ChartPalette;
import com.telerik.widget.palettes.PaletteEntry;
import com.telerik.widget.primitives.legend.LegendInfoProvider;
import com.telerik.widget.primitives.legend.LegendItem;

public abstract class RadChartViewBase extends View implements LegendInfoProvider {
    private static final int DEFAULT_COLOR = Color.GRAY;

    private final PresenterCollection<ChartSeries> series = new PresenterCollection<>(this);
    private ChartPalette palette;

    public RadChartViewBase(Context context) {
        super(context);
    }

    public RadChartViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PresenterCollection<ChartSeries> getSeries() {
        return series;
    }

    public ChartPalette getPalette() {
        return palette;
    }

    public void setPalette(ChartPalette palette) {
        this.palette = palette;
        invalidate();
    }

    /** The palette entry at the given position of the series' family, or a plain grey. */
    protected int paletteColor(String family, int index) {
        PaletteEntry entry = palette != null ? palette.getEntry(family, index) : null;
        return entry != null ? entry.getFill() : DEFAULT_COLOR;
    }

    @Override
    public ObservableCollection<LegendItem> getLegendInfos() {
        ObservableCollection<LegendItem> items = new ObservableCollection<>();
        for (int i = 0; i < series.size(); i++) {
            ChartSeries s = series.get(i);
            LegendItem item = new LegendItem();
            item.setTitle(s.getLegendTitle());
            item.setFillColor(paletteColor(s.paletteFamily(), i));
            items.add(item);
        }
        return items;
    }
}
